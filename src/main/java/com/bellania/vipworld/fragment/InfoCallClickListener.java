/*
 * Dialog button handler that places a phone call to the number in the info_tel string resource,
 * trimmed of surrounding spaces.
 */
package com.bellania.vipworld.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bellania.vipworld.R;

class InfoCallClickListener implements DialogInterface.OnClickListener {
    final InfoFragment fragment;
    InfoCallClickListener(InfoFragment f){
        fragment = f;
    }
  @Override
  public void onClick(DialogInterface dialog, int id) {
            String uri = "tel:" + fragment.getResources().getString(R.string.info_tel).trim();
            // ACTION_CALL dials straight away rather than opening the dialer, which Android allows
            // only with the call-phone permission.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(uri));
            fragment.startActivity(intent);
        }
}
