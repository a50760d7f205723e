// Stand-in for the Umeng share SDK's Config: the share-progress dialog switch (recorded only).
package com.umeng.socialize;

public class Config {
    public static boolean dialogSwitch = false;
}
