// Stand-in for the AMap search SDK's DrivePath: the steps of a drive route.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps) {
        this.steps = new ArrayList<>(steps);
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
