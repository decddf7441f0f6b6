/*
 * Shows whether six device permissions are granted and opens a web page explaining each one.
 * initData builds the header bar, looks up six row layouts and six status texts, and registers the
 * activity as the click listener for each row. onClick turns the tapped row into a title and URL
 * and starts the H5 web view page with them in a Bundle. onResume re-checks every permission each
 * time the screen comes back, so a change made in system settings shows on return.
 */
package com.mivaro.snaroundseller.module.setting.setting;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.module.setting.SnWisdomWebViewActivityForH5;
import com.mivaro.snaroundseller.permission.PermissionManager;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

public class PrivacySettingActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    private RelativeLayout locationLayout;
    private RelativeLayout cameraLayout;
    private RelativeLayout albumLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout callLayout;
    private RelativeLayout bluetoothLayout;
    private TextView locationText;
    private TextView cameraText;
    private TextView albumText;
    private TextView contactText;
    private TextView callText;
    private TextView bluetoothText;
    private HeaderBar titleBar;

    /**
     * This order is paired by index with the TextView array built in onResume: contact, camera,
     * location, album, microphone, bluetooth. Reordering one without the other puts a status on
     * the wrong row.
     */
    private String[] permissions = {
            Manifest.permission.READ_CONTACTS,/**通讯录*/
            Manifest.permission.CAMERA,/**相机*/
            Manifest.permission.ACCESS_FINE_LOCATION,/**定位*/
            Manifest.permission.WRITE_EXTERNAL_STORAGE,/**相册*/
            Manifest.permission.RECORD_AUDIO,/**麦克风*/
            Manifest.permission.BLUETOOTH,/**蓝牙**/
    };


    @Override
    public final String getPageTitle() {
        // The visible title comes from the HeaderBar created in initData instead.
        return null;
    }

    @Override
    public void onClick(View v) {
        // Both values start empty, so a view id not matched below still starts the web page, with
        // an empty title and URL.
        String title = "";
        String url = "";
        if(v.getId() == R.id.rl_contact){
            title = "通讯录";
            url = ApiConstants.PRIVACY_CONTACT_URL;
        }else if(v.getId() == R.id.rl_camera){
            title = "相机";
            url = ApiConstants.PRIVACY_CAMERA_URL;
        }else if(v.getId() == R.id.rl_call){
            title = "麦克风";
            url = ApiConstants.PRIVACY_MICROPHONE_URL;
        }else if(v.getId() == R.id.rl_album){
            title = "相册";
            url = ApiConstants.PRIVACY_ALBUM_URL;
        }else if(v.getId() == R.id.rl_location){
            title = "定位";
            url = ApiConstants.PRIVACY_LOCATION_URL;
        }else if(v.getId() == R.id.rl_bluetooth){
            title = "蓝牙";
            url = ApiConstants.PRIVACY_BLUETOOTH_URL;
        }
        Bundle bundle = new Bundle();
        bundle.putCharSequence("title", title);
        bundle.putCharSequence("url", url);
        startPage(SnWisdomWebViewActivityForH5.class, bundle);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_privacy_set_layout;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initData() {
        // All view lookups and listeners are set up here, not in initViews, which is left empty.
        titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.home_my_text_privacy_set));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
        cameraLayout = (RelativeLayout) findViewById(R.id.rl_camera);
        albumLayout = (RelativeLayout) findViewById(R.id.rl_album);
        contactLayout = (RelativeLayout) findViewById(R.id.rl_contact);
        callLayout = (RelativeLayout) findViewById(R.id.rl_call);
        bluetoothLayout = (RelativeLayout) findViewById(R.id.rl_bluetooth);
        locationText = (TextView) findViewById(R.id.tv_location);
        cameraText = (TextView) findViewById(R.id.tv_camera);
        albumText = (TextView) findViewById(R.id.tv_album);
        contactText = (TextView) findViewById(R.id.tv_contact);
        callText = (TextView) findViewById(R.id.tv_call);
        bluetoothText = (TextView) findViewById(R.id.tv_bluetooth);
        locationLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        bluetoothLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Element i must describe permissions[i]. For example, i = 4 is RECORD_AUDIO and lands on
        // callText, the microphone row. This assumes initData has already filled these fields.
        TextView[] textViews = new TextView[]{contactText,cameraText,locationText,albumText,callText,bluetoothText};
        for(int i = 0 ; i < permissions.length ; i ++){
            // Both the text and the colour are reset on every pass, so a permission revoked while
            // the screen was hidden switches from open back to closed.
            if(PermissionManager.hasPermission(this, permissions[i])){
                textViews[i].setText(getString(R.string.privacy_status_has_open));
                textViews[i].setTextColor(getResources().getColor(R.color.app_color_999999));
            }else
            {
                textViews[i].setText(getString(R.string.privacy_status_has_close));
                textViews[i].setTextColor(getResources().getColor(R.color.app_color_007eef));
            }
        }
    }
}
