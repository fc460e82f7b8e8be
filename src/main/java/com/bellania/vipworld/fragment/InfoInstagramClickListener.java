/*
 * Opens the info_instagram page in WebViewActivity with a slide-in animation when a network is
 * available, or shows a "Connection Error." toast otherwise.
 */
package com.bellania.vipworld.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bellania.vipworld.R;
import com.bellania.vipworld.activity.WebViewActivity;
import com.bellania.vipworld.util.NetworkUtils;

class InfoInstagramClickListener implements View.OnClickListener {
    final InfoFragment fragment;
    InfoInstagramClickListener(InfoFragment f){
        fragment = f;
    }
    @Override
    public void onClick(View v) {
            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                Intent intent = new Intent(fragment.getActivity(),
                        WebViewActivity.class);
                // The resource URL is sent twice, as the intent data and as the "website" extra,
                // next to a fixed "title" extra.
                intent.setData(Uri.parse(fragment.getResources().getString(R.string.info_instagram)));
                intent.putExtra("title", "Example Instagram");
                intent.putExtra("website", fragment.getResources().getString(R.string.info_instagram));
                fragment.startActivity(intent);
                // overridePendingTransition has to follow startActivity, since it applies to the
                // transition that call just started.
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            } else {
                Toast.makeText(fragment.getActivity(), "Connection Error.", Toast.LENGTH_SHORT).show();
            }
        }
}
