/*
 * Consent dialog that builds one sentence from string resources containing two tappable fragments,
 * tied to the URLs from UrlConfig.getUserServiceUrl and UrlConfig.getPrivacyUrl, and reports the
 * button choice to a ChoiceListener. The text is assembled in onCreate in a fixed order: content,
 * user-agreement fragment, joining word, privacy fragment, ending. Because all views and strings
 * are filled there, they stay null until the dialog is first created. A listener must be set
 * before either button is tapped.
 */
package com.obvaro.imgcompress.tool;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvaro.imgcompress.MyApplication;
import com.obvaro.imgcompress.R;

public class ProtocolDialog extends Dialog {
    public ProtocolDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * These fields are public but filled only in onCreate, so reading them earlier gives null.
     */
    public String userAgreementText, privacyText, contentText, andText, endText;
    public TextView contentView, disagreeView, agreeView;
    /**
     * Set through setChoiceListener. The click handlers call it without a null check, so a tap
     * with no listener set throws NullPointerException.
     */
    public ChoiceListener choiceListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_privacy);

        // String resources are resolved through the application instance rather than the dialog's
        // own context.
        Application application = MyApplication.Companion.getInstance();
        contentView = findViewById(R.id.tv_dup_content);
        disagreeView = findViewById(R.id.tv_dup_no);
        agreeView = findViewById(R.id.tv_dup_yes);

        userAgreementText = application.getString(R.string.userInf);
        contentText = application.getString(R.string.content);
        privacyText = application.getString(R.string.privacyInf);
        andText = application.getString(R.string.and);
        endText = application.getString(R.string.end);

        String uService = UrlConfig.getUserServiceUrl();
        String privacyXy = UrlConfig.getPrivacyUrl();

        SpannableString userSpannableString = new SpannableString(userAgreementText);
        // The span runs from index 0 to the fragment's length, so the whole user-agreement text is
        // clickable; UrlClickSpan receives the URL string.
        userSpannableString.setSpan(new UrlClickSpan(uService), 0, userAgreementText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString privacySpannableString = new SpannableString(privacyText);
        privacySpannableString.setSpan(new UrlClickSpan(privacyXy), 0, privacyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // append adds to whatever text the view already holds, so any text the layout gives
        // tv_dup_content stays in front of these pieces. The order of the appends sets the reading
        // order.
        contentView.append(contentText);
        contentView.append(userSpannableString);
        contentView.append(andText);
        contentView.append(privacySpannableString);
        contentView.append(endText);
        // Taps reach the clickable spans only through a movement method such as
        // LinkMovementMethod; without it the fragments would not respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        disagreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports false; the dialog does not dismiss itself, so closing it is left to the
                // listener.
                choiceListener.call(false);
            }
        });

        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports true; as with the other button, nothing here dismisses the dialog.
                choiceListener.call(true);
            }
        });
    }

    public ProtocolDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProtocolDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    /**
     * Receives true from the agree view and false from the disagree view.
     */
    public interface ChoiceListener {
        void call(boolean result);
    }

}
