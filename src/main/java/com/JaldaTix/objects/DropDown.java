/*
 * Drives a drop-down menu inside a given container view. It looks up five buttons by ID, routes
 * their clicks to one listener, and shows or hides the container with a vertical scale animation.
 * The constructor wires the buttons and then hides the container, so a new instance starts with
 * the menu hidden, and showHideMenu toggles it afterwards. A static helper starts store intents
 * and shows a toast when no app can handle them.
 */
package com.JaldaTix.objects;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.JaldaTix.StoriesofSahabas.R;

public class DropDown implements View.OnClickListener {
    private View rateus;
    private View moreapp;
    private View facebooklike;
    private View invitefriends;
    private View settings;
    private View myViewContain;
    private OndropDownButtonListener buttonlistener;

    public void setOnbuttonListener(OndropDownButtonListener lis) {
        buttonlistener = lis;
    }

    public DropDown(Context mContexts,View myViewContains) {

        myViewContain=myViewContains;
        setbuttons();
        hideMenu();
    }

    private void setbuttons() {

        // Each ID must exist inside the container, or findViewById returns null and the
        // setOnClickListener call below throws.
        rateus = myViewContain.findViewById(R.id.rateus);
        moreapp = myViewContain.findViewById(R.id.moreapp);
        facebooklike = myViewContain.findViewById(R.id.facebooklike);
        invitefriends = myViewContain.findViewById(R.id.invitefriends);
        settings = myViewContain.findViewById(R.id.setting);
        rateus.setOnClickListener(this);
        facebooklike.setOnClickListener(this);
        moreapp.setOnClickListener(this);
        invitefriends.setOnClickListener(this);
        settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setOnbuttonListener is called. Views are matched by identity
        // against the five stored buttons.
        if (buttonlistener != null) {

            if (v == rateus ) {
                buttonlistener.onRatusClick();
            } else if (v == facebooklike) {
                buttonlistener.onFblikeClick();
            } else if (v == moreapp) {
                buttonlistener.onMoreAppClick();
            } else if (v == invitefriends) {
                buttonlistener.onInviteFriendsClick();
            } else if (v == settings) {
                buttonlistener.onSettingsClick();
            }
        }
    }


    public void showHideMenu() {
        // GONE also removes the container from layout, so the views below it move up when the menu
        // hides.
        if (myViewContain.getVisibility() == View.VISIBLE) {
            myViewContain.setVisibility(View.GONE);
            myViewContain.setAnimation(MenuUpAnim());
        } else {
            myViewContain.setVisibility(View.VISIBLE);
            myViewContain.setAnimation(MenuDownAnim());
        }
    }


    public void hideMenu() {
        if (myViewContain.getVisibility() == View.VISIBLE) {
            myViewContain.setVisibility(View.GONE);
            myViewContain.setAnimation(MenuUpAnim());
        }
    }


    public ScaleAnimation MenuDownAnim() {
        // Y scales from 0 to 1 around the default top-left pivot, so the menu unfolds downward
        // over 500 ms, and MenuUpAnim is the reverse.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        anim.setDuration(500);
        return anim;
    }

    public ScaleAnimation MenuUpAnim() {
        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
        anim.setDuration(500);
        return anim;
    }

    /**
     * Starts a market: intent of the rate and more-apps entries. Without an app that handles the
     * scheme, a toast says so.
     */
    public static void startStoreIntent(Context context, Intent storeIntent) {
        try {
            context.startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app store found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Has one callback per button, and onClick calls at most one of them per click.
     */
    public interface OndropDownButtonListener {
         void onRatusClick();
         void onFblikeClick();
         void onMoreAppClick();
         void onInviteFriendsClick();
         void onSettingsClick();
    }
}
