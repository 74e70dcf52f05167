// Stand-in for the SweetAlertDialog fork in package com.ontbee.legacyforks.cn.pedant.SweetAlert
// (not served by the registry here): the served fork cn.pedant.SweetAlert (library 1.6.2) does the
// work; this subclass only gives the callers their package and a click listener that receives
// this type. The type constants and the setters are the served class's.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.Context;

public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {
    /** A listener of the served dialog that is handed this dialog type. */
    public interface OnSweetClickListener extends cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);

        @Override
        default void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
            onClick((SweetAlertDialog) dialog);
        }
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }
}
