/*
 * Shows the photo setting layout and nothing more; it keeps no state and handles no input.
 */
package com.syvero.publishhouse.activity;

import android.os.Bundle;

import com.syvero.project.BaseActivity;

import unnamed.PublishResources.LayoutRes;

public class HousePhotoSettingActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.publish_activity_photo_setting);
  }
}
