/*
 * Holds app-wide static state: the signed-in user, the thread and explore lists shared between
 * screens, and the temp photo directory.
 */
package com.prinevex.global;

import android.os.Environment;

import com.prinevex.models.ProfileModel;
import com.prinevex.models.ThreadModel;
import com.prinevex.models.UserModel;
import com.prinevex.structures.ListUtils;

import java.io.File;
import java.util.ArrayList;

public class Global {

    public static UserModel gMyUserInfo = null;
    public static ArrayList<ThreadModel> gThreadList = new ArrayList<ThreadModel>();
    public static ArrayList<ProfileModel> gExploreList = new ArrayList<ProfileModel>();
    public static ArrayList<ListUtils> gListUtils = new ArrayList<ListUtils>();

    // Where the camera writes the photo it takes for a post or an avatar
    public static final String TEMP_DIR = Environment.getExternalStorageDirectory() + "/Prinevex/temp";

    static {
        // Runs once, when Global is first loaded, and creates the directory and its parents;
        // mkdirs does nothing if they already exist.
        new File(TEMP_DIR).mkdirs();
    }
}
