package com.prinevex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.prinevex.R;
import com.prinevex.apis.APIService;
import com.prinevex.apis.DataAPI;
import com.prinevex.fragments.ChatsFragment;
import com.prinevex.fragments.Contactsfragment;
import com.prinevex.fragments.PeoplePageFragment;
import com.prinevex.fragments.ProfileFragment;
import com.prinevex.fragments.TagsExploreFragment;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;
import com.prinevex.models.UserModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Main screen: a row of tabs (my profile, chats, contacts, people, tags) over the shown fragment.
 */
public class MainActivityTab extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        findViewById(R.id.txtTabProfile).setOnClickListener(this);
        findViewById(R.id.txtTabChats).setOnClickListener(this);
        findViewById(R.id.txtTabContacts).setOnClickListener(this);
        findViewById(R.id.txtTabPeople).setOnClickListener(this);
        findViewById(R.id.txtTabTags).setOnClickListener(this);

        loadData();
    }

    /**
     * Loads the signed-in user first: every tab reads Global.gMyUserInfo as soon as it loads.
     */
    public void loadData() {
        DataAPI userApi = APIService.createService(DataAPI.class, this);
        userApi.getUsers(new Callback<ArrayList<UserModel>>() {
            @Override
            public void success(ArrayList<UserModel> users, Response response) {
                if (users.size() > 0) {
                    Global.gMyUserInfo = users.get(0);
                    showTab(new ProfileFragment());
                } else {
                    Utils.printDebug(MainActivityTab.this, getString(R.string.unable_to_get_profile_info));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.printDebug(null, error.getMessage());
                Utils.printDebug(MainActivityTab.this, getString(R.string.unable_to_get_profile_info));
            }
        });
    }

    private void showTab(Fragment fragment) {
        if (Global.gMyUserInfo == null) return;
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTabProfile:
                showTab(new ProfileFragment());
                break;
            case R.id.txtTabChats:
                showTab(ChatsFragment.newInstance());
                break;
            case R.id.txtTabContacts:
                showTab(Contactsfragment.newInstance());
                break;
            case R.id.txtTabPeople:
                showTab(new PeoplePageFragment());
                break;
            case R.id.txtTabTags:
                showTab(new TagsExploreFragment());
                break;
        }
    }
}
