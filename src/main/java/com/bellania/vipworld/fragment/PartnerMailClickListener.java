/*
 * Builds an ACTION_SEND intent with a fixed recipient, a subject and a blank form as the body.
 * InfoFragment's gpsInfo is appended when present, and a chooser is started from the fragment. An
 * offline click and a device without a mail app each end in a short toast instead.
 */
package com.bellania.vipworld.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellania.vipworld.util.NetworkUtils;

/**
 * Opens a mail chooser with a prefilled support form when the network is available.
 */
class PartnerMailClickListener implements View.OnClickListener {
    final InfoFragment fragment;
    PartnerMailClickListener(InfoFragment f){
        fragment = f;
    }

   @Override
   public void onClick(View v) {
            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to mail apps.
                emailIntent.setType("message/rfc822");
                // EXTRA_EMAIL takes an array of addresses rather than a single string, so the
                // recipient goes in as a one-element array.
                String[] aEmailList = {"support@app.example"};
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Example support");
                // gpsInfo is added after a blank line only when it is not empty. It must not be
                // null here.
                if (!fragment.gpsInfo.equalsIgnoreCase("")) {
                    // The body is four labelled lines for the user to fill in. With gpsInfo, a
                    // blank line separates those lines from the location text below them.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "ชื่อ :\n" +
                            "บริษัท :\n" + "เบอร์ติดต่อกลับ :\n" + "รายละเอียดเพิ่มเติม :\n" + "\n" + fragment.gpsInfo);
                } else {
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "ชื่อ :\n" +
                            "บริษัท :\n" + "เบอร์ติดต่อกลับ :\n" + "รายละเอียดเพิ่มเติม :");
                }

                // When no app can handle the mail intent, a toast is shown instead.
                try {
                    // createChooser makes the user pick an app every time, even when a default
                    // mail app is set.
                    fragment.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(fragment.getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.getActivity(), "Connection Error.", Toast.LENGTH_SHORT).show();
            }
        }
}
