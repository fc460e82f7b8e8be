/*
 * Dialog button handler that only dismisses the dialog; the held fragment and the button id go
 * unused.
 */
package com.bellania.vipworld.fragment;

import android.content.DialogInterface;

class InfoDismissListener implements DialogInterface.OnClickListener{
    final InfoFragment fragment;
    InfoDismissListener(InfoFragment f){
        fragment = f;
    }
     @Override
     public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
        }
}
