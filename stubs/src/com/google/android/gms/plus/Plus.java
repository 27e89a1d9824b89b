/* Stand-in for Google+ (com.google.android.gms.plus), long gone: people come from the signed-in account. */
package com.google.android.gms.plus;

public class Plus {
    public static final Object API = "Plus.API";
    public static final People PeopleApi = new People();
}
