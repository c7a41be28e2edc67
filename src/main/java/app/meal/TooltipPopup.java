package app.meal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltezo.meal.R;

/**
 * Convenience class to create a simple popup containing text
 * which is anchored to another view.
 */
public class TooltipPopup {

	/**
	 * PopupWindow instance.
	 */
	private PopupWindow popup;

	/**
	 * Root view of popup.
	 */
	private View contentView;

	/**
	 * Text to show on the tooltip.
	 */
	private TextView textView;

	/**
	 * Arrow directed to the top.
	 */
	private ImageView arrowUp;

	/**
	 * Arrow directed to the bottom.
	 */
	private ImageView arrowDown;

	/**
	 * Parent context.
	 */
	private Context context;

	/**
	 * WindowManager instance to read the display metrics.
	 */
	private WindowManager windowManager;

	/**
	 * Container for background drawable.
	 */
	private Drawable background = null;

	/**
	 * Constructor which makes a new Tooltip Popup with default theme and layout.
	 *
	 * @param context Context from which to create this Popup.
	 */
	public TooltipPopup(Context context) {
		this(context, "", R.layout.popup);
	}

	/**
	 * Constructor which makes a new Tooltip Popup with default theme and layout.
	 *
	 * @param context Context from which to create this Popup.
	 * @param text Text to show.
	 */
	public TooltipPopup(Context context, String text) {
		// The text is set after the chained constructor has looked up textView.
		this(context);
		setText(text);
	}

	/**
	 * Constructor which makes a new Tooltip Popup with given layout.
	 *
	 * @param context Context from which to create this Popup.
	 * @param text Text, not applied by this constructor.
	 * @param popupLayout Layout - must be one built like R.layout.popup.
	 */
	public TooltipPopup(Context context, String text, int popupLayout) {
		LayoutInflater inflater;

		this.context = context;

		popup = new PopupWindow(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The layout must contain views with ids text, arrow_up and arrow_down. The arrows need
		// margin layout params. Otherwise the lookups or the cast in showAt fail.
		setContentView(inflater.inflate(popupLayout, null));

		textView = (TextView) contentView.findViewById(R.id.text);
		arrowUp = (ImageView) contentView.findViewById(R.id.arrow_up);
		arrowDown = (ImageView) contentView.findViewById(R.id.arrow_down);

		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		textView.setSelected(true);
		textView.setTextColor(context.getResources().getColor(R.color.colorListItemBlack));
	}

	/**
	 * Prepare popup content and dimensions.
	 */
	protected void prepare() {
		if (contentView == null) {
			throw new IllegalStateException("view undefined");
		}

		if (background == null) {
			popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tootltip_bg));
		} else {
			popup.setBackgroundDrawable(background);
		}

		popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(contentView);
	}

	/**
	 * Sets content view.
	 *
	 * @param contentView Root view of the tooltip.
	 */
	public void setContentView(View contentView) {
		this.contentView = contentView;

		popup.setContentView(contentView);
	}

	/**
	 * Sets text for tooltip.
	 *
	 * @param text Text to show on the tooltip.
	 */
	public void setText(String text) {
		textView.setText(text);
	}

	/**
	 * Shows popup at relative position to supplied anchor view.
	 *
	 * @param anchor Anchor view.
	 */
	public void showAt(View anchor) {
		int xPos;
		int movePos=0;
		int [] location;
		int yPos;
		int arrowId = 0;
		View arrow;
		View hideArrow;
		int heightPixels;
		int widthPixels;

		ViewGroup.MarginLayoutParams param;

		// Background, size and content are reapplied on every show.
		prepare();

		location = new int[2];
		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(
				location[0],
				location[1],
				location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight()
		);

		// Measured sizes, including the arrow width read below, are valid only after this measure
		// call.
		contentView.measure(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);

		int rootHeight = contentView.getMeasuredHeight();
		int rootWidth = contentView.getMeasuredWidth();

		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		widthPixels = dm.widthPixels;
		heightPixels = dm.heightPixels;
		// This default places the popup above the anchor, shifted 200 px down. With an anchor top
		// of 1500 and a popup height of 300, y is 1400.
		yPos = anchorRect.top - rootHeight + 200;

		// Display below
		if (anchorRect.top < (heightPixels / 2)) {
			yPos = anchorRect.bottom;
			movePos = 0;
		} else {
			movePos = 1;
		}

		if (movePos == 1) {
			arrowId = R.id.arrow_down;
		} else {
			arrowId = R.id.arrow_up;
		}

		int arrowPos = anchorRect.centerX();

		arrow = arrowId == R.id.arrow_up ? arrowUp : arrowDown;
		hideArrow = arrowId == R.id.arrow_up ? arrowDown : arrowUp;

		int widthArrow = arrow.getMeasuredWidth();

		arrow.setVisibility(View.VISIBLE);

		param = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();

		hideArrow.setVisibility(View.INVISIBLE);

		int xPosOffset = rootWidth / 2;
		// If the popup would pass the right edge, its right edge is aligned to the screen. If
		// centring would pass the left edge, it is aligned with the anchor. Otherwise it is
		// centred. Example: with a width of 1080, a popup of 400 and an anchor left of 900, x is
		// 680.
		if (anchorRect.left + rootWidth > widthPixels) {
			xPos = widthPixels - rootWidth;
		} else if (anchorRect.left - xPosOffset < 0) {
			xPos = anchorRect.left;
		} else {
			xPos = (anchorRect.centerX() - xPosOffset);
		}

		// This keeps the arrow centred on the anchor, relative to the popup's left edge. With an
		// anchor centre of 950, x of 680 and an arrow of 40, the margin is 250.
		param.leftMargin = (arrowPos - xPos) - (widthArrow / 2);

		// -------------------Set max height if needed---------------------
		if (movePos == 1) {
			// The text height is capped so the popup fits on the chosen side of the anchor.
			textView.setMaxHeight(anchorRect.top - anchorRect.height());
		} else {
			textView.setMaxHeight(heightPixels - yPos);
		}

		popup.showAtLocation(
				anchor,
				Gravity.NO_GRAVITY,
				xPos,
				yPos
		);

		// The animation is attached after the window is shown.
		contentView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.float_anim));
	}
}
