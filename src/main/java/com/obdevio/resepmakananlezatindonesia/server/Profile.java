/*
 * Holds one user's profile fields and mirrors them to the private "profile" preferences file. The
 * context-only constructor loads the saved fields, and saveToPreferences writes them back. Whether
 * a user is logged in depends only on whether a profile_id key is stored. destroy wipes the whole
 * file.
 */
package com.obdevio.resepmakananlezatindonesia.server;

import android.content.Context;
import android.content.SharedPreferences;

public class Profile {

    Context context;
    public String profile_id, apps_id, facebook_id, person_id, profile_name, profile_nickname, profile_photo, profile_email;
    /**
     * The full constructor never sets this, so a Profile built from values reports not logged in
     * until it is saved and reloaded.
     */
    Boolean is_login = false;


    public Profile(Context context, String profile_id, String apps_id, String facebook_id,
              String person_id, String profile_name, String profile_nickname, String profile_photo, String profile_email){
        this.context=context;
        this.profile_id=profile_id;
        this.apps_id=apps_id;
        this.facebook_id=facebook_id;
        this.person_id=person_id;
        this.profile_name=profile_name;
        this.profile_nickname=profile_nickname;
        this.profile_photo=profile_photo;
        this.profile_email=profile_email;
    }

    public Profile(Context context){
        this.context=context;

        SharedPreferences sp = context.getSharedPreferences("profile", Context.MODE_PRIVATE);

        // A null profile_id means nothing is saved; the other fields then stay null.
        if(sp.getString("profile_id",null)==null){
            this.is_login=false;
        }else{
            this.is_login=true;
            this.profile_id=sp.getString("profile_id","");
            this.apps_id=sp.getString("apps_id","");
            this.facebook_id=sp.getString("facebook_id","");
            this.person_id=sp.getString("person_id","");
            this.profile_name=sp.getString("profile_name","");
            this.profile_nickname=sp.getString("profile_nickname","");
            this.profile_photo=sp.getString("profile_photo","");
            this.profile_email=sp.getString("profile_email","");
        }

    }

    public Boolean is_login(){
        return this.is_login;
    }

    public void saveToPreferences() {

        SharedPreferences sp = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Putting a null value removes the key, so saving with a null profile_id makes the next
        // load report not logged in.
        editor.putString("profile_id", this.profile_id);
        editor.putString("apps_id", this.apps_id);
        editor.putString("facebook_id", this.facebook_id);
        editor.putString("person_id", this.person_id);
        editor.putString("profile_name", this.profile_name);
        editor.putString("profile_nickname", this.profile_nickname);
        editor.putString("profile_photo", this.profile_photo);
        editor.putString("profile_email", this.profile_email);
        // apply returns before the disk write completes, while destroy uses commit, which writes
        // synchronously.
        editor.apply();
    }

    public void destroy(){
        SharedPreferences sp = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
        // clear removes every key in the "profile" file, not just the ones this class writes.
        sp.edit().clear().commit();
        this.is_login = false;
    }

}
