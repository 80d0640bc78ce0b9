/*
 * Settings menu screen that links each row to another screen and handles logout. onCreate finds
 * the rows and gives each one a click listener. Profile editing, wallet, royalty withdrawal,
 * password reset and about pages each open with the same slide-in animation, and the back image
 * closes the screen. The Logout text and the Logout row build identical confirmation dialogs. In
 * each, Yes calls Utils.setStringSetting and starts LoginActivity as the root of a fresh task.
 */
package com.prinevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevex.R;
import com.prinevex.global.Utils;

public class Edit_Activity extends Activity {
    /**
     * Rows of the settings menu, each bound to one click listener in onCreate.
     */
    LinearLayout About,Logout,WithDraw,EditProfile_Linear,ChangePassword,WYNKCOINS;
    ImageView Backimage;
    TextView LogoutText;
    TextView UserName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Each view is looked up by id in activity_edit; an id missing from that layout gives
        // null, and the setOnClickListener calls below would then throw.
        EditProfile_Linear=(LinearLayout)findViewById(R.id.profile);
        About=(LinearLayout)findViewById(R.id.AboutLinear);
        Logout=(LinearLayout)findViewById(R.id.LogoutLinear);
        WithDraw=(LinearLayout)findViewById(R.id.WithdrayCoins);
        ChangePassword=(LinearLayout)findViewById(R.id.ChangePassword);
        WYNKCOINS=(LinearLayout)findViewById(R.id.WYNKCOINS);
        UserName=(TextView)findViewById(R.id.editUserName);
        Backimage=(ImageView)findViewById(R.id.back);
        LogoutText=(TextView)findViewById(R.id.Logout);

        Backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityFinish();
            }
        });
        EditProfile_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile editor without finishing this screen, so closing the editor
                // returns here.
                Intent i = new Intent(Edit_Activity.this,EditProfileActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.start1, R.anim.start2);
            }
        });
        LogoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelable(false) means the back key or an outside tap cannot dismiss the
                // dialog; only Yes or No closes it.
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(Edit_Activity.this);
                // set title
                alertDialogBuilder.setTitle("Logout");
                alertDialogBuilder.setCancelable(false);
                // set dialog message
                alertDialogBuilder
                        .setMessage("Are you sure want to logout?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Utils.setStringSetting(getApplicationContext(), "", "");
                                Intent intent = new Intent(Edit_Activity.this, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK removes the whole existing task, this
                                // screen included, so LoginActivity becomes the only activity and
                                // back cannot return to the signed-in screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.start1, R.anim.start2);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // No only closes the dialog and leaves the user on this screen.
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                android.app.AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }
        });
        WYNKCOINS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Edit_Activity.this,WalletActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.start1, R.anim.start2);
            }
        });
        WithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation row starts its target first and then applies the start1/start2
                // animations, which take effect only when called after startActivity.
                startActivity(new Intent(Edit_Activity.this,RoyltyActivity.class));
                overridePendingTransition(R.anim.start1, R.anim.start2);
            }
        });
        ChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Password","password");
                startActivity(new Intent(Edit_Activity.this,EmailResetPasswordActivity.class));
                overridePendingTransition(R.anim.start1, R.anim.start2);
            }
        });
        About.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Edit_Activity.this,About_Activity.class));
                overridePendingTransition(R.anim.start1, R.anim.start2);
            }
        });

        // Same confirmation and logout steps as the Logout text listener above, so a change to one
        // should be made to both.
        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(Edit_Activity.this);
                // set title
                alertDialogBuilder.setTitle("Logout");
                alertDialogBuilder.setCancelable(false);
                // set dialog message
                alertDialogBuilder
                        .setMessage("Are you sure want to logout?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Utils.setStringSetting(getApplicationContext(), "", "");
                                Intent intent = new Intent(Edit_Activity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.start1, R.anim.start2);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                android.app.AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }
        });

    }
    /**
     * Used by the back image; runs right after finish() so the exit plays finish1/finish2.
     */
    public void activityFinish() {
        finish();
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }

}
