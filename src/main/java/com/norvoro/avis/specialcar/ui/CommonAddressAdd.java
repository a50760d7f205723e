package com.norvoro.avis.specialcar.ui;

import android.os.Bundle;
import android.view.View;

/**
 * Picks one place for a home, company or common address: SelectDestination's search without its
 * home, company and location rows, titled from the "title" extra. Returns "data" and "pos".
 */
public class CommonAddressAdd extends SelectDestination {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_text.setText(getIntent().getStringExtra("title"));
        lin_home.setVisibility(View.GONE);
        lin_company.setVisibility(View.GONE);
    }
}
