/*
 * Shows which home-screen page is active, either as a row of dot images or as a single "Page X of
 * Y" text line, chosen by the page type passed to initialize. initialize must run before
 * switchPage, because it stores the template that the inner classes use for context and resources,
 * and it loads the entry animation that both kinds replay. switchPage turns the previous page off
 * and the new one on, then records the new page as prevPage. Page numbers run from 1.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class Pagination extends LinearLayout {

	/**
	 * initialize and switchPage act only on these two values; any other page type leaves the bar
	 * empty and makes switchPage change only prevPage.
	 */
	public static final int PAGE_IMAGE = 1;
	public static final int PAGE_TEXT = 2;
	
	private int pageType;
	/**
	 * Holds the 1-based page shown now; switchPage uses it to skip repeats and to find the dot to
	 * turn off.
	 */
	private int prevPage;
	
	private List<PaginationImage> pageImages;
	private PaginationText pageText;

	private static String log = "Theme";
	private static String tag = "Pagination: ";

	/**
	 * Loaded once in initialize and started on each switcher that becomes active, so every
	 * activation replays the same effect.
	 */
	private Animation pageIn;
	
	private Template template;
	
	
	public Pagination(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public void initialize(Template template, int pageType, int totalPages, int defaultPage) {
		
		this.template = template;
		this.pageType = pageType;
		this.prevPage = defaultPage;
		
		pageIn = AnimationUtils.loadAnimation(template.getContext(), R.anim.page_in);
		
		switch(pageType) {

			case PAGE_IMAGE:
				setPadding(0, 10, 0, 0);
				pageImages = new ArrayList<PaginationImage>();
				
				// The loop starts at 1 so that list index i - 1 holds page i, which switchPage
				// relies on when it indexes by page number.
				for(int i = 1; i <= totalPages; i++) {
					
					PaginationImage page = new PaginationImage(i == defaultPage);
					pageImages.add(page);
					addView(page.getImage()); 
				}
				break;
				
			case PAGE_TEXT:
				pageText = new PaginationText(totalPages, defaultPage);
				addView(pageText.getText());
				break;
		}		
	}
	
	/**
	 * In image mode newPage must lie in 1..totalPages, since it indexes the list; for example,
	 * going from page 2 to page 4 turns off index 1 and turns on index 3.
	 */
	public void switchPage(int newPage) {
		
		if(newPage!=prevPage) {

			switch(pageType) {
			
				case PAGE_IMAGE:
					pageImages.get(prevPage - 1).switchImage(false);
					pageImages.get(newPage - 1).switchImage(true);
					break;

				case PAGE_TEXT:
					pageText.switchText(newPage);
					break;
			}
			
			// Set only after a real change, so a second call with the same page does nothing.
			prevPage = newPage;
		}
	}

	
	private class PaginationImage implements ViewSwitcher.ViewFactory {
	
		private ImageSwitcher switcher;
		private ImageView image;
		private boolean active;
	
		/**
		 * setFactory has to come before switchImage, because the switcher shows the image in views
		 * that makeView creates.
		 */
		public PaginationImage(boolean active) {
			this.active = active;
			this.switcher = new ImageSwitcher(template.getContext());
			this.switcher.setFactory(this);
			switchImage(active);
		}
	
		public View makeView() {
			
			image = new ImageView(template.getContext());
			image.setPadding(10, 0, 10, 0);
			return image;
		}
	
		/**
		 * The active state swaps in the active drawable and plays pageIn; the inactive state shows
		 * the plain drawable and clears any running animation.
		 */
		public void switchImage(boolean active) {
		
			this.active = active;
		
			if(active) {
				switcher.setImageResource(R.drawable.page_active);
				switcher.startAnimation(pageIn);
			} else {
				switcher.setImageResource(R.drawable.page_inactive);
				switcher.clearAnimation();
			}
		}
	
		public ImageSwitcher getImage() {
			return switcher;
		}
	}

	private class PaginationText implements ViewSwitcher.ViewFactory {
		
		private TextSwitcher switcher;
		private TextView text;

		private int current;
		private int total;
	
		public PaginationText(int total, int defaultPosition) {
			
			this.current = defaultPosition;
			this.total = total;
			this.switcher = new TextSwitcher(template.getContext());
			this.switcher.setFactory(this);
			switchText(defaultPosition);
		}
	
		/**
		 * The switcher calls this for each view it alternates between, so every view gets the same
		 * font, colour and padding.
		 */
		public View makeView() {
			
			text = new TextView(template.getContext());
			
			text.setPadding(0, 5, 0, 0);
			text.setTypeface(Template.THEME_FONT);
			text.setTextColor(template.getResources().getColor(R.color.color_theme_font_alt));
			
			return text;
		}
		
		/**
		 * For example, newPosition 3 with total 5 gives "Page 3 of 5", which template.getTypeCase
		 * may then rewrite before it is shown.
		 */
		public void switchText(int newPosition) {
			
			this.current = newPosition;
			
			String textData = "Page " + newPosition + " of " + total;
			textData = template.getTypeCase(textData);
			
			switcher.setText(textData);
			switcher.startAnimation(pageIn);
		}
		
		public TextSwitcher getText() {
			return switcher;
		}
	}
}
