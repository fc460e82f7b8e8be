/*
 * Shows a fixed information screen. onCreateView inflates the layout and stores every view in a
 * field. onActivityCreated runs after it: it fills in fixed texts, shows the current GPS position
 * and attaches click listeners that are each given this fragment. The GPSTracker created in
 * onActivityCreated is stopped in onDestroyView, so those two calls bracket its use.
 * showPhoneDialog builds a non-cancelable dialog whose Call and Cancel buttons are handled by
 * listeners that also receive this fragment.
 */
package com.bellania.vipworld.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellania.vipworld.R;
import com.bellania.vipworld.service.GPSTracker;

/**
 * Every view field is null until onCreateView runs, and onActivityCreated dereferences them, so
 * that order must hold.
 */
public class InfoFragment extends BaseFragmentInfo {

	ImageView detailImage;
	TextView titleText, dateText, locationText, openingText, timeText, distanceText, descThText, descEnText, gpsText;
    Button partnerButton;
    ImageView likeIcon, favIcon, shareFbIcon, shareTwIcon, shareInIcon, shareEmailIcon, telIcon, chromeIcon, lineIcon, mapsIcon;
    GPSTracker gpsTracker;
    /**
     * Stays empty when there is no fix or when both coordinates are exactly zero; only a nonzero
     * fix is written here and to gpsText.
     */
    String gpsInfo = "";

	public static Fragment newInstance() {
		return new InfoFragment();
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


        detailImage.setImageResource(R.drawable.icon_vip_and_192);
        titleText.setText(R.string.info_title);
        locationText.setText(R.string.info_location);
        openingText.setText(R.string.info_openning);

        timeText.setText(R.string.info_time);
        descThText.setText(R.string.info_desc);

        // A new tracker is created each time the activity is created; onDestroyView stops it
        // through stopUsingGPS.
        gpsTracker = new GPSTracker(getActivity());
        if (gpsTracker.canGetLocation()) {
            gpsTracker.getLocation();
            // A reading of zero for both coordinates counts as no fix, and gpsText keeps its
            // layout text. A reading such as lat 13.7, long 0 is still shown.
            if (gpsTracker.getLatitude() == 0 && gpsTracker.getLongitude() == 0) {
                gpsInfo = "";
            }else {
                gpsInfo = "GPS lat = " + String.valueOf(gpsTracker.getLatitude()) + ", long = " + String.valueOf(gpsTracker.getLongitude());
                gpsText.setText(gpsInfo);
            }
        }else {
            // When location cannot be obtained, this fixed prompt replaces the coordinates.
            gpsText.setText("กรุณาเปิดใช้งาน GPS");
        }


        // Each listener is constructed with this fragment as its reference, so none of them holds
        // the views directly.
        partnerButton.setOnClickListener(new PartnerMailClickListener(this));
        shareFbIcon.setOnClickListener(new InfoFacebookClickListener(this));
        shareInIcon.setOnClickListener(new InfoInstagramClickListener(this));
        shareTwIcon.setOnClickListener(new InfoTwitterClickListener(this));
        chromeIcon.setOnClickListener(new InfoWebsiteClickListener(this));
        mapsIcon.setOnClickListener(new MapClickListener(this));
        telIcon.setOnClickListener(new PhoneClickListener(this));
        lineIcon.setOnClickListener(new LineIdClickListener(this));
        shareEmailIcon.setOnClickListener(new EmailClickListener(this));
    }

    public void showPhoneDialog(String phoneNumber){
        AlertDialog alertDialog = null;

        // The number is padded with a blank line above and below. setCancelable(false) means only
        // the two buttons close the dialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        alertDialog = builder
                .setMessage("\n"+phoneNumber+"\n")
                .setCancelable(false).setPositiveButton("Call", new InfoCallClickListener(this))
                .setNegativeButton("Cancel", new  InfoDismissListener(this)).show();

        // The message view and the buttons exist only after the builder's show(), which is why the
        // styling comes after the dialog is shown.
        TextView dialogTV = (TextView)alertDialog.findViewById(android.R.id.message);
        dialogTV.setTextSize(20);
        dialogTV.setGravity(Gravity.CENTER);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null){
            negativeButton.setTextColor(getResources().getColor(R.color.dark_blue));
            negativeButton.setTextSize(18);
        }
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (negativeButton != null){
            positiveButton.setTextColor(getResources().getColor(R.color.dark_blue));
            positiveButton.setTextSize(18);
        }

        // show() is called a second time on the dialog that is already showing, after the styling
        // is done.
        alertDialog.show();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_layout, container, false);
        // Phones are locked to portrait. Tablets, as flagged by the isTablet resource, keep their
        // current orientation.
        if (!getResources().getBoolean(R.bool.isTablet))
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        detailImage = (ImageView)view.findViewById(R.id.detail_image);
        titleText = (TextView)view.findViewById(R.id.detail_content_text_th);
        dateText = (TextView)view.findViewById(R.id.detail_date);
        locationText = (TextView)view.findViewById(R.id.detail_location);
        openingText = (TextView)view.findViewById(R.id.detail_opening);
        timeText = (TextView)view.findViewById(R.id.detail_time);
        distanceText = (TextView)view.findViewById(R.id.detail_distance);
        gpsText = (TextView)view.findViewById(R.id.curr_lat_long);
        descThText = (TextView)view.findViewById(R.id.detail_detail_th);
        descEnText = (TextView)view.findViewById(R.id.detail_detail_en);
        likeIcon = (ImageView) view.findViewById(R.id.detail_like_icon);
        favIcon = (ImageView) view.findViewById(R.id.fav_icon);
        partnerButton = (Button)view.findViewById(R.id.partner_button);

        shareFbIcon = (ImageView) view.findViewById(R.id.share_fb);
        shareTwIcon = (ImageView) view.findViewById(R.id.share_tw);
        shareInIcon = (ImageView) view.findViewById(R.id.share_in);
        shareEmailIcon = (ImageView) view.findViewById(R.id.share_email);

        telIcon = (ImageView) view.findViewById(R.id.tel);
        chromeIcon = (ImageView) view.findViewById(R.id.chorme);
        lineIcon = (ImageView) view.findViewById(R.id.lineId);
        mapsIcon = (ImageView) view.findViewById(R.id.maps);

        // Hides the system navigation bar while this view is shown.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		return view;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tracker is null if onActivityCreated never ran for this view.
        if(gpsTracker != null){
            gpsTracker.stopUsingGPS();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
