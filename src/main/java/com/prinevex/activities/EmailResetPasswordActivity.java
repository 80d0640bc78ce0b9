/*
 * Shows the password reset layout and closes it with the finish1/finish2 exit animation when the
 * Cancel_password text is tapped.
 */
package com.prinevex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevex.R;

public class EmailResetPasswordActivity extends Activity{
    TextView Cancel1;
    ImageView Emailimage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passwordreset);
        Cancel1=(TextView)findViewById(R.id.Cancel_password);
        Cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityFinish();
            }
        });
    }

    /**
     * overridePendingTransition follows finish() so this exit uses these animations instead of the
     * default.
     */
    public void activityFinish() {
        finish();
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }
}
