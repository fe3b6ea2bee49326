/*
 * Shows an update screen whose button only pops a short toast when tapped; no download starts from
 * this code.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.brivetro.student1.R;

public class UpdateActivity extends ActivityManager {
    private Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        downloadButton = (Button) findViewById(R.id.btn_update_now);
        //监听方法
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toast uses the application context rather than this activity.
                Toast.makeText(getApplication(),"你点击了开始下载",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // action_settings is consumed by returning true with no other effect; any other item goes
        // to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
