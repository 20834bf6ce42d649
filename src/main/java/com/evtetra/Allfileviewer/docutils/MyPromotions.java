/*
 * Custom view that fills an ad-style card with one app promotion picked at random from four
 * parallel lists: icon asset path, name, description and package name. The constructor stores the
 * lists and builds the card at once, so the four lists must share the same order and be at least
 * as long as the icon list.
 */
package com.evtetra.Allfileviewer.docutils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetra.Allfileviewer.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MyPromotions extends RelativeLayout {

    Context context;
    ArrayList<String> namesList, iconsList, descriptionList, packageNameList;
    public MyPromotions(Context context, ArrayList<String> iconsList, ArrayList<String> namesList, ArrayList<String> descriptionList, ArrayList<String> packageNameList) {
        super(context);
        this.context = context;
        this.iconsList = iconsList;
        this.namesList = namesList;
        this.descriptionList = descriptionList;
        this.packageNameList = packageNameList;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout to it and returns this view, which
        // is why the cast to RelativeLayout holds.
        RelativeLayout contentView = (RelativeLayout) View.inflate(context, R.layout.unified_ad_themes, this);
        ImageView imageView = contentView.findViewById(R.id.ad_app_icon);
        TextView textViewName = contentView.findViewById(R.id.ad_headline);
        TextView textViewDesc = contentView.findViewById(R.id.ad_body);
        TextView buttonCallToAction = contentView.findViewById(R.id.ad_call_to_action);
        Drawable d=null;

        // Picks an index from 0 to size-1: with four icons, Math.random()*4 lies in [0, 4) and the
        // cast truncates it to 0–3. An empty icon list yields 0, and the get that follows throws.
        int randomPromotion = (int)(Math.random()*(iconsList.size()));

        AssetManager assetManager = context.getAssets();
        // The asset stream is closed once read. If it fails to open, the stack trace is printed
        // and d stays null.
        try (InputStream inputStream = assetManager.open(iconsList.get(randomPromotion))) {
            d = Drawable.createFromStream(inputStream, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null drawable clears the image, so an asset that fails to open leaves the icon blank
        // while the name and description are still set.
        imageView.setImageDrawable(d);
        textViewName.setText(namesList.get(randomPromotion));
        textViewDesc.setText(descriptionList.get(randomPromotion));
        // The call to action opens the promoted app's store page.
        buttonCallToAction.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageNameList.get(randomPromotion)))));
    }
}
