package com.norvoro.avis.specialcar.utils;

/**
 * One phone contact: display name and number.
 */
public class ContactsInfo {
    public String name;
    public String phone;
}
