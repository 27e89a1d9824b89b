/*
 * Process-wide static state shared by screens and services: content holds the JSON text that
 * SearchPage filters, content_list maps generated keys to lists of content rows (GCMMessage stores
 * one under a random UUID for ContentPage_), and query collects JsonPath filter strings. ADS_TYPE
 * gives each ad network a numeric id from 1 to 4, read through getID.
 */
package com.obdevio.resepmakananlezatindonesia.data;

import android.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StaticData {

    public static HashMap<String, Object> content_list = new HashMap();
    public static ArrayList content_list_ads = new ArrayList();
    public static int clickcount = 0;
    public static boolean interstitial_init = false;
    public static boolean interstitial_mc_init =false;
    public static final int jam_notif = 10;
    public static String data_object ="";
    public static String category = "";
    public static String content = "";
    public static String layout = "";
    public static String favorites = "";
    public static Map<String, Object> config_object = null;
    public static ArrayList query = new ArrayList() ;
    public static ObjectAnimator oa = null;
    public static String pp_link = "";

    public enum ADS_TYPE {
        ADMOB(1),
        SUPERSONIC(2),
        MAG(3),
        FACEBOOK(4);
        private int id;
        ADS_TYPE(int id) {
            this.id = id;
        }
        public int getID(){
            return this.id;
        }
    }



}
