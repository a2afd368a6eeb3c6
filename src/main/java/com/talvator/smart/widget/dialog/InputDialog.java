/*
 * Builds a one-field text input dialog. Builder collects the title, the field's initial text, and
 * both buttons' labels and listeners. create inflates dialog_input, fills it in and wires each
 * button to call its listener with the dialog and the matching BUTTON_ constant. Callers read the
 * entered text through getEditText and dismiss the dialog themselves from a listener.
 */
package com.talvator.smart.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvator.smart.R;

/**
 * Dialog with a title, one text field and two buttons. The buttons do not dismiss the dialog:
 * their listeners decide.
 */
public class InputDialog extends Dialog {

    private EditText editText;

    /**
     * Private, so dialogs come only from Builder.create, which also sets editText.
     */
    private InputDialog(Context context) {
        super(context);
    }

    public EditText getEditText() {
        return editText;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String editStr;
        private String positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        //输入框的初始内容
        public Builder setEditStr(String editStr) {
            this.editStr = editStr;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public InputDialog create() {
            InputDialog dialog = new InputDialog(context);
            // Window features must be requested before content is set, so this has to come before
            // setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_input);
            ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
            dialog.editText = dialog.findViewById(R.id.et_input_dialog);
            // A null initial text leaves the field empty.
            dialog.editText.setText(editStr);
            Button positive = dialog.findViewById(R.id.btn_dialog_positive);
            positive.setText(positiveText);
            // Both listeners must be set before create, since the click handlers call them without
            // a null check. The dialog itself is passed in, so a listener can read getEditText and
            // call dismiss.
            positive.setOnClickListener(v -> positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            Button negative = dialog.findViewById(R.id.btn_dialog_negative);
            negative.setText(negativeText);
            negative.setOnClickListener(v -> negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            return dialog;
        }
    }
}
