/*
 * Builds an exit-confirmation overlay in code, with no layout XML, and adds it as a full-size
 * child of this RelativeLayout. The constructor stores three optional listeners and then calls one
 * of four builders, chosen by a type code and, for one code, by screen orientation. Every builder
 * sizes its views by multiplying design units by AdSize.getScale(). Each builder sends "yes" taps
 * to the exit listener and "cancel" or close taps to the cancel listener. The promotional layouts
 * also record AdUtils tracking events and open an advertised app when its image or button is
 * tapped.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norladex.star.ads.AdSize;
import com.norladex.star.ads.dialog.listener.OnExitListener;
import com.norladex.star.ads.dialog.listener.OnMoreListener;
import com.norladex.star.ads.dialog.listener.OnNoListener;

import java.util.List;

public class ExitDialogView extends RelativeLayout {

	/**
	 * The click handlers read these fields when a tap happens, not when they are attached, and
	 * each one checks for null first. Any listener can therefore be null, and that button's tap
	 * just does nothing.
	 */
	private OnExitListener exitListener;
	private OnNoListener cancelListener;
	private OnMoreListener moreListener;
	
	/**
	 * The listeners are stored before the switch because the builders attach handlers that use
	 * them. Type 101 builds the plain dialog, 102 builds the app-list dialog, and 103 builds a
	 * promotion whose layout depends on orientation.
	 */
	public ExitDialogView(final Context context,int type,OnExitListener exitListener,OnNoListener cancelListener,OnMoreListener moreListener) {
		super(context);
		this.exitListener = exitListener;
		this.cancelListener = cancelListener;
		this.moreListener = moreListener;
		switch (type) {
		case 101:
			showBasicDialog(context);
			break;
		case 102:
			showItemsDialog(context);
			break;
		case 103:
			// In landscape the image and text sit side by side in showFullDialog, and in portrait
			// showBannerDialog stacks them.
			if(AdSize.isLandscape()){
				showFullDialog(context);
			}else{
				showBannerDialog(context);
			}
			break;

		// Any other type code adds no child, so the view stays empty.
		default:
			break;
		}
	}

	/**
	 * Builds a fixed card with a question, a button row and an invisible close area. Each call
	 * adds one more full-size layer to this view, so calling it twice stacks two dialogs.
	 */
	public void showBasicDialog(final Context context) {
		RelativeLayout parent = new RelativeLayout(context);
		// The outer container fills this view, and the card is centred inside it, so taps outside
		// the card land on the container.
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Background
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_bg"));
		// The card is 320 by 160 design units. At scale 2 it is 640 by 320 px.
		LayoutParams parent_params = new LayoutParams((int)(320*AdSize.getScale()), (int)(160*AdSize.getScale()));
		parent_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		parent.addView(layout,parent_params);
		
		// The title is 50 units tall and centred in the card. Top gravity puts the text at the top
		// of that band.
		RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(50*AdSize.getScale()));
		title_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView text = new TextView(context);
		text.setText("Are you sure to exit?");
		text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text.setTextColor(Color.BLACK);
		text.setTextSize(18);
		text.setGravity(Gravity.TOP);
		layout.addView(text, title_params);
		
		RelativeLayout.LayoutParams center_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The row fills the card apart from 20-unit side and bottom margins, and bottom gravity
		// pulls the buttons down to the card's lower edge.
		center_params.setMargins((int)(20*AdSize.getScale()), 0, (int)(20*AdSize.getScale()), (int)(20*AdSize.getScale()));
		LinearLayout center_layout = new LinearLayout(context);
		center_layout.setOrientation(LinearLayout.HORIZONTAL);
		center_layout.setGravity(Gravity.BOTTOM);
		layout.addView(center_layout,center_params);
		
		LinearLayout.LayoutParams btn_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The buttons share this one params object, and each has weight 1, so the row's width is
		// split equally: in halves with two buttons, in thirds when the "more" button is present.
		btn_params.weight = 1;
		
		ImageButton yesBtn = new ImageButton(context);
		yesBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_yes"));
		yesBtn.setBackgroundColor(Color.TRANSPARENT);
		center_layout.addView(yesBtn,btn_params);
		
		// The "more" button is added only when AdSwitch.isEnabled() is true. It goes in between
		// yes and cancel because views are added to the row in order.
		if(AdSwitch.isEnabled()){
			ImageButton moreBtn = new ImageButton(context);
			moreBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_more"));
			moreBtn.setBackgroundColor(Color.TRANSPARENT);
			center_layout.addView(moreBtn,btn_params);
			
			moreBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(moreListener!=null){
						moreListener.onMoreClick();
					}
				}
			});
		}

		
		// Cancel is added last, so it is always the right-most button.
		ImageButton noBtn = new ImageButton(context);
		noBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_cancel"));
		noBtn.setBackgroundColor(Color.TRANSPARENT);
		center_layout.addView(noBtn,btn_params);
		
		// A 50-unit square, transparent button at the card's top-right corner. It acts as a hidden
		// close target and calls the same handler as cancel.
		RelativeLayout.LayoutParams close_params = new RelativeLayout.LayoutParams((int)(50*AdSize.getScale()), (int)(50*AdSize.getScale()));
		close_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		Button closeBtn = new Button(context);
		closeBtn.setBackgroundColor(Color.TRANSPARENT);
		layout.addView(closeBtn, close_params);
		// The whole tree is attached before its handlers are set. The handlers only need to be in
		// place by the time a tap arrives.
		this.addView(parent,params);
		
		yesBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This is the only layout in this class that finishes ActivityHolder.activity
				// itself. It does so before calling the exit listener, so the listener runs while
				// the activity is already finishing.
				ActivityHolder.activity.finish();
				if(exitListener!=null){
					exitListener.onExitEvent();
				}
			}
		});
		
		noBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
		
		closeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
	}
	
	/**
	 * Shows one or two advertised apps from AdConfig.getAdItems() as rows above the exit question.
	 * Each row has an icon, a title, a one-line description and a "free" button.
	 */
	public void showItemsDialog(final Context context) {
		// Logs the view event once each time this layout is built, before any item is read.
		AdUtils.trackEvent(context, "op_exit0");
		RelativeLayout parent = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// item2 stays null in the one-item case and is read only inside the cut_height == 0 block.
		AdItem item = null;
		AdItem item2 = null;
		//判断列表中的项目数
		List<AdItem> items = AdConfig.getAdItems();
		// cut_height is 90 scaled units, the height of one item row. It is 90 when there is exactly
		// one item, which shrinks the background from 320 to 230. Any other list size goes through
		// randomInts over 0..size-1, asking for two indices.
		int cut_height = 0;
		if(items.size()==1){
			//只有一项时
			cut_height = 90;
			item = items.get(0);
		}else{
			cut_height = 0;
			int[] randomInts = AdUtils.randomInts(0, items.size()-1, 2);
			item = items.get(randomInts[0]);
			item2 = items.get(randomInts[1]);
		}
		
		// Background
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_bg"));
		// With scale s the height is (320 - cut_height) * s. At s = 1.5 that is 480 px for two
		// items and 345 px for one.
		LayoutParams parent_params = new LayoutParams((int)(320*AdSize.getScale()), (int)((320-cut_height)*AdSize.getScale()));
		parent_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		parent.addView(layout,parent_params);
		
		RelativeLayout itemLayout = new RelativeLayout(context);
		itemLayout.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_itembg"));
		// The row is 280 units wide with 20-unit side margins, so 20 + 280 + 20 fills the 320-unit
		// card exactly. Its top starts 35 units down the card.
		LayoutParams itemParams = new LayoutParams((int)(280*AdSize.getScale()), (int)(90*AdSize.getScale()));
		itemParams.setMargins((int)(20*AdSize.getScale()), (int)(35*AdSize.getScale()), (int)(20*AdSize.getScale()), 0);
		layout.addView(itemLayout, itemParams);
		
		// The same params object is later used for the second row's free button. It centres the
		// button vertically on the row's right edge.
		RelativeLayout.LayoutParams btn_free_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn_free_params.addRule(RelativeLayout.CENTER_VERTICAL);
		btn_free_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		// The icon is a 60-unit square with a 10-unit inset from the row's top-left.
		RelativeLayout.LayoutParams icon_params = new LayoutParams((int)(60*AdSize.getScale()), (int)(60*AdSize.getScale()));
		icon_params.setMargins((int)(10*AdSize.getScale()), (int)(10*AdSize.getScale()), (int)(10*AdSize.getScale()), 0);
		
		RelativeLayout.LayoutParams title_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A left margin of 85 units puts the title 15 units past the icon's right edge (10 + 60 =
		// 70).
		title_params.setMargins((int)(85*AdSize.getScale()), (int)(10*AdSize.getScale()), 0, 0);
		
		RelativeLayout.LayoutParams desc_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The right margin of 85 units keeps the description clear of the free button on the
		// right.
		desc_params.setMargins((int)(85*AdSize.getScale()), (int)(40*AdSize.getScale()), (int)(85*AdSize.getScale()), 0);
		
		ImageButton free_btn = new ImageButton(context);
		free_btn.setImageResource(AdUtils.getResId(context, "norladex_btns_free"));
		free_btn.setBackgroundColor(Color.TRANSPARENT);
		itemLayout.addView(free_btn,btn_free_params);
		// The anonymous listener can only capture a final local, so the chosen item is copied
		// here.
		final AdItem item_f = item;
		free_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AdUtils.trackEvent(context, "op_exit0_click");
				// Opens the item's pkg value through AdUtils.openUrl, after logging the click
				// event.
				AdUtils.openUrl(context, item_f.pkg);
			}
		});
		
		ImageView icon = new ImageView(context);
		try {
			String iName = "img-"+item.imageUrl.hashCode();
			int index = item.imageUrl.lastIndexOf('/');
			if(index>0){
				iName = "img-"+item.imageUrl.substring(index+1).hashCode();
			}
			Bitmap bitmap = AdUtils.loadBitmap(iName);
			if(bitmap!=null){
				icon.setImageBitmap(bitmap);
			}else{
				// If no cached bitmap is found, the bundled placeholder icon is shown in its
				// place.
				icon.setImageResource(AdUtils.getResId(context, "norladex_more_icon"));
			}
		} catch (Exception e) {
		}
		
		
		itemLayout.addView(icon, icon_params);
		
		TextView title = new TextView(context);
		title.setText(item.title);
		title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		title.setTextColor(Color.WHITE);
		title.setTextSize(16);
		itemLayout.addView(title, title_params);
		
		TextView description = new TextView(context);
		description.setText(item.description);
		// A single line keeps a long description from growing the 90-unit row.
		description.setSingleLine();
		description.setTextColor(Color.WHITE);
		description.setTextSize(12);
		itemLayout.addView(description, desc_params);
		
		// cut_height == 0 is the only marker for the two-item case. It must stay in step with the
		// branch that fills item2.
		if(cut_height==0){
			//两项目时
			RelativeLayout itemLayout2 = new RelativeLayout(context);
			itemLayout2.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_itembg"));
			LayoutParams itemParams2 = new LayoutParams((int)(280*AdSize.getScale()), (int)(90*AdSize.getScale()));
			// The second row starts at 130 units, which is the first row's 35 + 90 plus a 5-unit
			// gap.
			itemParams2.setMargins((int)(20*AdSize.getScale()), (int)(130*AdSize.getScale()), (int)(20*AdSize.getScale()), 0);
			layout.addView(itemLayout2, itemParams2);
			
			RelativeLayout.LayoutParams title_params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			title_params2.setMargins((int)(85*AdSize.getScale()), (int)(10*AdSize.getScale()), 0, 0);
			
			RelativeLayout.LayoutParams desc_params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			desc_params2.setMargins((int)(85*AdSize.getScale()), (int)(40*AdSize.getScale()), (int)(85*AdSize.getScale()), 0);
			
			ImageButton free_btn2 = new ImageButton(context);
			free_btn2.setImageResource(AdUtils.getResId(context, "norladex_btns_free"));
			free_btn2.setBackgroundColor(Color.TRANSPARENT);
			itemLayout2.addView(free_btn2,btn_free_params);
			// Copied into a final local for the same capture reason as item_f.
			final AdItem item_f2 = item2;
			free_btn2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the second item's pkg through the same AdUtils.openUrl call.
					AdUtils.openUrl(context, item_f2.pkg);
				}
			});
			
			ImageView icon2 = new ImageView(context);
			try {
				String iName = "img-"+item2.imageUrl.hashCode();
				int index = item2.imageUrl.lastIndexOf('/');
				if(index>0){
					iName = "img-"+item2.imageUrl.substring(index+1).hashCode();
				}
				Bitmap bitmap = AdUtils.loadBitmap(iName);
				if(bitmap!=null){
					icon2.setImageBitmap(bitmap);
				}else{
					icon2.setImageResource(AdUtils.getResId(context, "norladex_more_icon"));
				}
			} catch (Exception e) {
			}
			
			itemLayout2.addView(icon2, icon_params);
			
			TextView title2 = new TextView(context);
			title2.setText(item2.title);
			title2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			title2.setTextColor(Color.WHITE);
			title2.setTextSize(16);
			itemLayout2.addView(title2, title_params2);
			
			TextView description2 = new TextView(context);
			description2.setText(item2.description);
			description2.setSingleLine();
			description2.setTextColor(Color.WHITE);
			description2.setTextSize(12);
			itemLayout2.addView(description2, desc_params2);
		}
		
		RelativeLayout.LayoutParams exit_title_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(50*AdSize.getScale()));
		exit_title_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		exit_title_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The question is anchored 45 units above the card's bottom, so it moves with the card
		// when cut_height makes it shorter. In the one-item card (230 units) its 50-unit band
		// spans 135 to 185.
		exit_title_params.setMargins(0, 0, 0, (int)(45*AdSize.getScale()));
		TextView text = new TextView(context);
		text.setText("Are you sure to exit?");
		text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text.setTextColor(Color.BLACK);
		text.setTextSize(18);
		layout.addView(text, exit_title_params);
		
		RelativeLayout.LayoutParams center_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The bottom margin here is 10 units against 20 in the basic layout, which leaves the
		// buttons lower in this taller card.
		center_params.setMargins((int)(20*AdSize.getScale()), 0, (int)(20*AdSize.getScale()), (int)(10*AdSize.getScale()));
		LinearLayout center_layout = new LinearLayout(context);
		center_layout.setOrientation(LinearLayout.HORIZONTAL);
		center_layout.setGravity(Gravity.BOTTOM);
		layout.addView(center_layout,center_params);
		
		LinearLayout.LayoutParams btn_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn_params.weight = 1;
		
		ImageButton yesBtn = new ImageButton(context);
		yesBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_yes"));
		yesBtn.setBackgroundColor(Color.TRANSPARENT);
		center_layout.addView(yesBtn,btn_params);
		
		if(AdSwitch.isEnabled()){
			ImageButton moreBtn = new ImageButton(context);
			moreBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_more"));
			moreBtn.setBackgroundColor(Color.TRANSPARENT);
			center_layout.addView(moreBtn,btn_params);
			
			moreBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(moreListener!=null){
						moreListener.onMoreClick();
					}
				}
			});
		}

		
		ImageButton noBtn = new ImageButton(context);
		noBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_cancel"));
		noBtn.setBackgroundColor(Color.TRANSPARENT);
		center_layout.addView(noBtn,btn_params);
		
		RelativeLayout.LayoutParams close_params = new RelativeLayout.LayoutParams((int)(50*AdSize.getScale()), (int)(50*AdSize.getScale()));
		close_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		Button closeBtn = new Button(context);
		closeBtn.setBackgroundColor(Color.TRANSPARENT);
		layout.addView(closeBtn, close_params);
		this.addView(parent,params);
		
		yesBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the basic layout, this one does not finish the activity, so ending it is
				// left to the exit listener.
				if(exitListener!=null){
					exitListener.onExitEvent();
				}
			}
		});
		
		noBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
		
		// The invisible top-right close area behaves exactly like cancel here too.
		closeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
	}
	
	/**
	 * Portrait promotion: one large advertised image in a frame, a title image above it and a yes
	 * / more / cancel bar at the bottom.
	 */
	public void showBannerDialog(final Context context) {
		AdUtils.trackEvent(context, "op_exit1");
		RelativeLayout parent = new RelativeLayout(context);
		// The coloured parent covers the whole view, not only a centred card.
		parent.setBackgroundColor(0xD5303030);
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ImageView title_text = new ImageView(context);
		title_text.setImageResource(AdUtils.getResId(context, "norladex_title_exit"));
		// With no vertical rule, the title image sits at the top edge, centred horizontally.
		parent.addView(title_text,title_params);
		
		// The button bar is 48 units tall and pinned to the bottom.
		RelativeLayout.LayoutParams params_bottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(48*AdSize.getScale()));
		params_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		parent.addView(layout,params_bottom);
		
		LinearLayout.LayoutParams btn_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn_params.weight = 1;
		// These margins apply to every button in the bar, so each gets 15 units on each side and 5
		// above and below inside the 48-unit bar.
		btn_params.setMargins((int)(15*AdSize.getScale()), (int)(5*AdSize.getScale()), (int)(15*AdSize.getScale()), (int)(5*AdSize.getScale()));
		
		ImageButton yesBtn = new ImageButton(context);
		yesBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_yes"));
		yesBtn.setBackgroundColor(Color.TRANSPARENT);
		layout.addView(yesBtn,btn_params);
		
		if(AdSwitch.isEnabled()){
			ImageButton moreBtn = new ImageButton(context);
			moreBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_more"));
			moreBtn.setBackgroundColor(Color.TRANSPARENT);
			layout.addView(moreBtn,btn_params);
			
			moreBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(moreListener!=null){
						moreListener.onMoreClick();
					}
				}
			});
		}

		
		ImageButton noBtn = new ImageButton(context);
		noBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_cancel"));
		noBtn.setBackgroundColor(Color.TRANSPARENT);
		layout.addView(noBtn,btn_params);
		
		
		
		RelativeLayout.LayoutParams center_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// On large screens the frame is inset 90 by 81 units, and otherwise 30 by 55. At scale 2
		// on a small screen that is 60 px at each side and 110 px at the top and bottom.
		if (AdSize.largeScreen) {
			center_params.setMargins((int)(90*AdSize.getScale()), (int)(81*AdSize.getScale()), (int)(90*AdSize.getScale()), (int)(81*AdSize.getScale()));
		}else{
			center_params.setMargins((int)(30*AdSize.getScale()), (int)(55*AdSize.getScale()), (int)(30*AdSize.getScale()), (int)(55*AdSize.getScale()));
		}
		RelativeLayout main_layout = new RelativeLayout(context);
		// The frame background name ends in the number returned by RandomUtil.nextInt(6), so the
		// frame can change each time the dialog is built.
		main_layout.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_frame_"+RandomUtil.nextInt(6)));
		parent.addView(main_layout, center_params);
		
		LayoutParams image_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ImageView image = new ImageView(context);
		main_layout.addView(image, image_params);
		// BitmapFactory.decodeFile returns null when the file at imagePath cannot be decoded.
		image.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(AdConfig.getInstance().imagePath)));
		
		// The badge is a 70-unit square pinned to the frame's top-right corner, above the image
		// because it is added later.
		LayoutParams new_params = new LayoutParams((int)(70*AdSize.getScale()), (int)(70*AdSize.getScale()));
		new_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView badge = new ImageView(context);
		main_layout.addView(badge,new_params);
		// Cases 0, 1 and 2 pick the "new", "hot" or "free" badge. Any other value leaves the badge
		// blank.
		switch (RandomUtil.nextInt(3)) {
		case 0:
			badge.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_new"));
			break;
		case 1:
			badge.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_hot"));
			break;
		case 2:
			badge.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_free"));
			break;
		default:
			break;
		}

		
		this.addView(parent,params);
		
		yesBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(exitListener!=null){
					exitListener.onExitEvent();
				}
			}
		});
		
		noBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
		
		// Tapping the image logs the click event and passes the configured appPackage and appUrl
		// to AdUtils.openAd.
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AdUtils.trackEvent(context, "op_exit1_click");
				AdUtils.openAd(context, AdConfig.getInstance().appPackage, AdConfig.getInstance().appUrl);
			}
		});
	}
	
	/**
	 * Landscape promotion: a row of two columns centred on screen. The framed ad image is on the
	 * left, and on the right are the title, tagline, stars, get and more buttons in the top half,
	 * with the exit question and buttons in the bottom half. This layout has no hidden close area.
	 */
	public void showFullDialog(final Context context) {
		AdUtils.trackEvent(context, "op_exit1");
		RelativeLayout parent = new RelativeLayout(context);
		parent.setBackgroundColor(0xD5303030);
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		RelativeLayout layout_parent = new RelativeLayout(context);
		// An extra full-size wrapper holds the row, so CENTER_HORIZONTAL works against the whole
		// screen width.
		parent.addView(layout_parent,params);
		
		// The row is centred horizontally and sized by its two children.
		LayoutParams merge_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		merge_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		LinearLayout merge_layout = new LinearLayout(context);
		merge_layout.setGravity(Gravity.CENTER);
		merge_layout.setOrientation(LinearLayout.HORIZONTAL);
		layout_parent.addView(merge_layout,merge_params);
		
		// Both columns come from screen height. For a 720 px height, image_width is 504, the right
		// column is 504 * 7 / 8 = 441, and the row is 945 px wide.
		int image_width = (int) (0.7 * AdSize.getScreenHeight());
		
		//image_layout
		LinearLayout.LayoutParams i_layout_params = new LinearLayout.LayoutParams(image_width, LayoutParams.MATCH_PARENT);
		RelativeLayout image_parent = new RelativeLayout(context);
		// Picks the frame by the same RandomUtil.nextInt(6) suffix as the portrait layout.
		image_parent.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_frame_"+RandomUtil.nextInt(6)));
		merge_layout.addView(image_parent, i_layout_params);
		
		LayoutParams image_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ImageView image = new ImageView(context);
		image_parent.addView(image, image_params);
		image.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(AdConfig.getInstance().imagePath)));
		// Tapping the image logs the same click event as the get button and opens the same app.
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AdUtils.trackEvent(context, "op_exit1_click");
				AdUtils.openAd(context, AdConfig.getInstance().appPackage, AdConfig.getInstance().appUrl);
			}
		});
		
		// The badge here is smaller than in portrait, 45 units against 70, to fit the narrower
		// image column.
		LayoutParams new_params = new LayoutParams((int)(45*AdSize.getScale()), (int)(45*AdSize.getScale()));
		new_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView badge = new ImageView(context);
		image_parent.addView(badge,new_params);
		
		// Same badge choice as in portrait: 0, 1 or 2 picks a badge, and any other value leaves it
		// blank.
		switch (RandomUtil.nextInt(3)) {
		case 0:
			badge.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_new"));
			break;
		case 1:
			badge.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_hot"));
			break;
		case 2:
			badge.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_free"));
			break;
		default:
			break;
		}
		
		//right_layout
		LinearLayout.LayoutParams r_layout_params = new LinearLayout.LayoutParams(image_width*7/8, LayoutParams.MATCH_PARENT);
		LinearLayout right_parent = new LinearLayout(context);
		right_parent.setOrientation(LinearLayout.VERTICAL);
		merge_layout.addView(right_parent,r_layout_params);
		
		// This params object has weight 1 and is reused for bottom_layout further down. Because
		// the two halves carry equal weight, each takes half of the right column's height.
		LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		title_params.weight = 1;
		RelativeLayout title_layout = new RelativeLayout(context);
		// Bottom gravity pushes the title block to the lower edge of the top half, next to the
		// exit controls.
		title_layout.setGravity(Gravity.BOTTOM);
		right_parent.addView(title_layout, title_params);
		
		LinearLayout.LayoutParams layout_content_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layout_content = new LinearLayout(context);
		layout_content.setGravity(Gravity.CENTER);
		layout_content.setOrientation(LinearLayout.VERTICAL);
		title_layout.addView(layout_content,layout_content_params);
		
		//标题
		TextView title_text = new TextView(context);
		// The heading text comes from AdConfig rather than a fixed string.
		title_text.setText(AdConfig.getInstance().title);
		title_text.setTextColor(Color.WHITE);
		title_text.setTextSize(22);
		title_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
		title_text.setGravity(Gravity.CENTER);
		layout_content.addView(title_text);
		
		// top_gap_params is shared by the tagline and the stars, so both get the same 10 unit
		// top gap.
		LinearLayout.LayoutParams top_gap_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		top_gap_params.setMargins(0, (int)(10*AdSize.getScale()), 0, 0);
		TextView tagline = new TextView(context);
		// One of three fixed taglines is picked at random. Any value outside 0 to 2 leaves the
		// tagline empty.
		switch (RandomUtil.nextInt(3)) {
		case 0:
			tagline.setText("Come on,play with your friends!!");
			break;
		case 1:
			tagline.setText("Wow,can you break the record?");
			break;
		case 2:
			tagline.setText("Oh,Your friends break a new record!!");
			break;
		default:
			break;
		}
		tagline.setTextColor(Color.WHITE);
		tagline.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
		tagline.setTextSize(14);
		tagline.setGravity(Gravity.CENTER);
		layout_content.addView(tagline,top_gap_params);
		
		//stars
		ImageView stars = new ImageView(context);
		stars.setBackgroundResource(AdUtils.getResId(context, "norladex_dialog_stars"));
		// The tagline and stars share one params object, so both keep the same 10-unit gap above
		// them.
		layout_content.addView(stars,top_gap_params);
		
		//获取按钮
		LinearLayout.LayoutParams get_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A 20-unit gap separates the get / more pair from the stars.
		get_params.setMargins(0, (int)(20*AdSize.getScale()), 0, 0);
		
		LinearLayout get_parent = new LinearLayout(context);
		get_parent.setGravity(Gravity.CENTER);
		get_parent.setOrientation(LinearLayout.HORIZONTAL);
		layout_content.addView(get_parent,get_params);
		
		ImageButton get_btn = new ImageButton(context);
		get_btn.setImageResource(AdUtils.getResId(context, "norladex_btns_get"));
		get_btn.setBackgroundColor(Color.TRANSPARENT);
		get_parent.addView(get_btn);
		
		// As in the other layouts, "more" appears only when AdSwitch.isEnabled() is true. Here it
		// sits beside get rather than in the exit row.
		if(AdSwitch.isEnabled()){
			ImageButton moreBtn = new ImageButton(context);
			moreBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_more"));
			moreBtn.setBackgroundColor(Color.TRANSPARENT);
			get_parent.addView(moreBtn);
			
			moreBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(moreListener!=null){
						moreListener.onMoreClick();
					}
				}
			});
		}
		
		// The get button does the same as tapping the image: it logs the click and opens the
		// advertised app.
		get_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AdUtils.trackEvent(context, "op_exit1_click");
				AdUtils.openAd(context, AdConfig.getInstance().appPackage, AdConfig.getInstance().appUrl);
			}
		});
		
		
		
		//退出按钮
		RelativeLayout bottom_layout = new RelativeLayout(context);
		// Reusing title_params gives this half the same weight-1 share as the top half.
		right_parent.addView(bottom_layout,title_params);
		
		LayoutParams exit_row_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		exit_row_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		exit_row_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The yes / cancel pair sits 20 units above the bottom of the right column, centred.
		exit_row_params.setMargins(0, 0, 0, (int)(20*AdSize.getScale()));
		
		LinearLayout exit_row = new LinearLayout(context);
		exit_row.setGravity(Gravity.CENTER);
		exit_row.setOrientation(LinearLayout.HORIZONTAL);
		bottom_layout.addView(exit_row,exit_row_params);
		
		ImageButton yesBtn = new ImageButton(context);
		yesBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_yes"));
		yesBtn.setBackgroundColor(Color.TRANSPARENT);
		exit_row.addView(yesBtn);
		
		ImageButton noBtn = new ImageButton(context);
		noBtn.setImageResource(AdUtils.getResId(context, "norladex_btns_cancel"));
		noBtn.setBackgroundColor(Color.TRANSPARENT);
		exit_row.addView(noBtn);
		
		// Exit is left entirely to the listener. No activity is finished here.
		yesBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(exitListener!=null){
					exitListener.onExitEvent();
				}
			}
		});
		
		noBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cancelListener!=null){
					cancelListener.onCancelEvent();
				}
			}
		});
		
		LayoutParams bottom_text_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottom_text_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottom_text_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The question is anchored 85 units above the bottom, which places it above the exit row
		// that sits 20 units up.
		bottom_text_params.setMargins(0, 0, 0, (int)(85*AdSize.getScale()));
		TextView bottom_text = new TextView(context);
		bottom_text.setText("Are you sure to exit?");
		bottom_text.setGravity(Gravity.CENTER);
		bottom_text.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
		bottom_text.setTextColor(Color.GRAY);
		bottom_text.setTextSize(16);
		bottom_text.setGravity(Gravity.TOP);
		bottom_layout.addView(bottom_text,bottom_text_params);
		
		// The tree is attached only after all its handlers are set, making this the last step of
		// the build.
		this.addView(parent,params);
	}

}
