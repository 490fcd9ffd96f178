/*
 * Checks base-library pieces under Robolectric, each test on the AppCompatActivity that JUnit
 * builds afresh for its test instance. Where the code posts work, the test idles the main looper
 * before asserting. It then reads back what Android holds: a loaded URL, a started intent,
 * drawables, pixels, a cursor position or dialog rows. Small classes declared here serve as
 * inputs: a dialog subscribed to the bus, and request models whose fields and setters decide what
 * toMaps emits.
 */
package com.torverio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.torverio.base.activity.WebViewActivity;
import com.torverio.base.ext.EditTextExtKt;
import com.torverio.base.ext.QMUIDialog_CheckableDialogBuilderExtKt;
import com.torverio.base.fragment.FragmentAdapter;
import com.torverio.base.fragment.FragmentTab;
import com.torverio.base.utils.B;
import com.torverio.base.utils.KeySimulateUtils;
import com.torverio.base.utils.LParams;
import com.torverio.base.utils.MathUtils;
import com.torverio.base.utils.RequestModelUtils;
import com.torverio.base.widget.baseview.*;
import com.torverio.base.widget.shapview.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGradientDrawable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.torverio.base.utils.GlideRequests;

import app.check.Preconditions;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void webViewActivityShowsTheUrlExtra() {
        Intent intent = new Intent(activity, WebViewActivity.class).putExtra("url", "file:///android_asset/help.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the fragment transaction run. Only then does the fragment in
        // R.id.container have a root view, and that view is cast to a WebView.
        WebView page = (WebView) web.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
    }

    /** Glide runs through the app's module: GlideRequests, and GlideUrl loads through the app's OkHttp client. */
    @Test
    public void glideUsesTheAppModule() {
        assertTrue(Glide.with(activity) instanceof GlideRequests);
        // Only the loader lookup is checked and no request is made. OkHttpUrlLoader must be first
        // in the registry's list for GlideUrl.
        assertTrue(Glide.get(activity).getRegistry().getModelLoaders(new GlideUrl("http://127.0.0.1/a.png")).get(0) instanceof OkHttpUrlLoader);
    }

    /**
     * hear() records each String posted with tag base_dialog, in order of arrival. The test below
     * expects it to hear the bus because isRxbus() returns true.
     */
    public static class BusDialog extends BaseDialog {
        final List<String> heard = new ArrayList<>();
        BusDialog(BView view) { super(view); }
        @Override public void init() { }
        @Override public boolean isRxbus() { return true; }
        @Override public android.content.Context getC() { return getContext(); }
        @Subscribe(tags = {@Tag("base_dialog")}) public void hear(String word) { heard.add(word); }
    }

    @Test
    public void aBusDialogHearsTheBusEachTimeItIsShown() {
        Intent intent = new Intent(activity, WebViewActivity.class).putExtra("url", "file:///android_asset/help.html");
        // The constructor takes a BView, so the WebViewActivity serves both as the dialog's window
        // host and as its BView.
        BusDialog dialog = new BusDialog(Robolectric.buildActivity(WebViewActivity.class, intent).setup().get());
        // Two show, post, dismiss rounds must give exactly [first, second]. If showing a second
        // time registered the dialog again, second would arrive twice. If dismissing left it
        // unable to register again, second would be missing.
        for (String word : new String[]{"first", "second"}) {
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            RxBus.get().post("base_dialog", word);
            shadowOf(Looper.getMainLooper()).idle();
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("first", "second"), dialog.heard);
    }

    @Test
    public void homeKeyOpensTheLauncher() {
        // The home key is expected to come out as a started MAIN intent with the HOME category,
        // seen on the application.
        KeySimulateUtils.simulate(KeyEvent.KEYCODE_HOME);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * p starts at -1 and size at 10, and both have the setters that toMaps looks for.
     */
    public static class Paged {
        public int p = -1;
        public int size = 10;
        public void setP(int p) { this.p = p; }
        public void setSize(int size) { this.size = size; }
    }

    /**
     * Query inherits p and size. remark stays null and noSetter has no setter, so neither should
     * appear in the map.
     */
    public static class Query extends Paged {
        public String k = "李";
        public double amount = 2.5;
        public String remark;
        public String noSetter = "x";
        public void setK(String k) { this.k = k; }
        public void setAmount(double amount) { this.amount = amount; }
        public void setRemark(String remark) { this.remark = remark; }
    }

    @Test
    public void toMapsKeepsFieldsWithSettersAndDropsUnsetInts() {
        // Worked through: k and amount have setters and values, and amount 2.5 comes out as the
        // double's text 2.5. size 10 from the superclass stays. p at -1 is dropped as unset,
        // remark as null and noSetter for lacking a setter.
        Map<String, String> expected = new HashMap<>();
        expected.put("k", "李");
        expected.put("amount", "2.5");
        expected.put("size", "10");
        assertEquals(expected, RequestModelUtils.toMaps(new Query()));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void lParamsConvertDp() {
        // xhdpi gives 2 pixels per dp: width 10 becomes 20, height 20 becomes 40, left margin 4
        // becomes 8 and right margin 6 becomes 12, in the order of the list below.
        LinearLayout.LayoutParams params = new LParams(activity, 10, 20).leftMargin(4).rightMargin(6).ok();
        assertEquals(Arrays.asList(20, 40, 8, 12), Arrays.asList(params.width, params.height, params.leftMargin, params.rightMargin));
    }

    @Test
    public void intvalAndCheckNotNull() {
        // intval gives -1 both for text that is not a whole number, such as 4x, and for null.
        assertEquals(42, MathUtils.intval("42"));
        assertEquals(-1, MathUtils.intval("4x"));
        assertEquals(-1, MathUtils.intval(null));
        assertEquals("a", Preconditions.checkNotNull("a", "no a"));
        // On null, checkNotNull throws NullPointerException with the given text as its message;
        // fail() catches a missing throw.
        try {
            Preconditions.checkNotNull(null, "no member");
            fail();
        } catch (NullPointerException e) {
            assertEquals("no member", e.getMessage());
        }
    }

    @Test
    public void fragmentAdapterGivesPagesTheirArgumentsAndTitles() {
        ViewPagerFixed pager = new ViewPagerFixed(activity);
        // Fragments are added into a container by view id, so the pager needs an id of its own
        // before the adapter adds pages.
        pager.setId(View.generateViewId());
        RectTabLayout tabs = new RectTabLayout(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs);
        root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
        activity.setContentView(root);
        // The first page gets arguments holding cat set to 2, built with B. The second gets none,
        // which must stay null once added.
        ArrayList<FragmentTab> pages = new ArrayList<>(Arrays.asList(
                new FragmentTab(new Fragment(), B.with().putString("cat", "2").ok(), "饮料"),
                new FragmentTab(new Fragment(), null, "零食")));
        pager.setAdapter(new FragmentAdapter(activity.getSupportFragmentManager(), pages));
        tabs.setupWithViewPager(pager);
        // Idling 100 ms lets the pager lay out and the fragment transactions finish, so both pages
        // are added by the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("零食", tabs.getTabAt(1).getText());
        assertTrue(pages.get(0).fragment.isAdded() && pages.get(1).fragment.isAdded());
        assertEquals("2", pages.get(0).fragment.requireArguments().getString("cat"));
        assertNull(pages.get(1).fragment.getArguments());
    }

    @Test
    public void rectViewsTakeTheirOwnAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.rv_radius, "8dp")
                .addAttribute(R.attr.rv_stroke_width, "2dp").addAttribute(R.attr.rv_stroke_color, "#ff0000")
                .addAttribute(R.attr.rv_bg_color, "#00ff00").build();
        View[] stroked = {new RectTextView(activity, attrs), new RectLineButton(activity, attrs),
                new RectLineTabLayout(activity, attrs), new RectLineTextView(activity, attrs),
                new RectLineEditText(activity, attrs), new RectLineReletiveLayout(activity, attrs)};
        new RectTextView(activity); // a later view of other attributes leaves these as they are
        for (int i = 0; i < stroked.length; i++) {
            GradientDrawable shape = (GradientDrawable) stroked[i].getBackground();
            ShadowGradientDrawable shadow = Shadow.extract(shape);
            // Robolectric's default density is 1 pixel per dp, so 8dp reads as a radius of 8 and
            // 2dp as a stroke of 2 pixels. The shadow supplies the stroke width and colour, which
            // GradientDrawable does not expose.
            assertEquals(8f, shape.getCornerRadius(), 0);
            assertEquals(2, shadow.getStrokeWidth());
            assertEquals(Color.RED, shadow.getStrokeColor());
            // Only the first three views (RectTextView, RectLineButton and RectLineTabLayout) have
            // their green fill checked. The others are checked for radius and stroke only.
            if (i < 3) {
                assertEquals(Color.GREEN, shape.getColor().getDefaultColor());
            }
        }
    }

    /**
     * Native graphics makes draw() paint real pixels into the bitmap, and the pixel reads below
     * depend on that.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rectLayoutsClipToTheirRadius() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.rv_radius, "10dp").build();
        for (View clipped : new View[]{new RectLinearLayout(activity, attrs), new RectRelativeLayout(activity, attrs),
                new RectProgressBar(activity, attrs), new RectTabLayout(activity, attrs)}) {
            clipped.setBackgroundColor(Color.RED);
            clipped.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
            clipped.layout(0, 0, 40, 40);
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            clipped.draw(new Canvas(bitmap));
            // At 1 pixel per dp the radius is 10 pixels. Pixel (0,0) lies outside the rounded
            // corner and stays transparent (0), while the centre (20,20) shows the red background.
            assertEquals(Arrays.asList(0, Color.RED), Arrays.asList(bitmap.getPixel(0, 0), bitmap.getPixel(20, 20)));
        }
    }

    @Test
    public void baseViewsRippleOverTheirBackgroundAndLineViewDefaultsToPageColor() {
        AttributeSet blue = Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "#0000ff").build();
        for (View view : new View[]{new BaseButton(activity, blue), new BaseFramLayout(activity, blue),
                new BaseImageView(activity, blue), new BaseLinearLayout(activity, blue),
                new BaseRelativeLayout(activity, blue), new BaseTextView(activity, blue)}) {
            // Each view keeps the blue background it was given as layer 0 of a RippleDrawable.
            assertEquals(Color.BLUE, ((ColorDrawable) ((RippleDrawable) view.getBackground()).getDrawable(0)).getColor());
        }
        // LineView keeps a plain ColorDrawable, without a ripple. It is 0xFFEEEEEE with no
        // background attribute, and the given blue when one is set.
        assertEquals(0xFFEEEEEE, ((ColorDrawable) new LineView(activity).getBackground()).getColor());
        assertEquals(Color.BLUE, ((ColorDrawable) new LineView(activity, blue).getBackground()).getColor());
    }

    @Test
    public void editTextExtensionsPutTheCursorAtTheEndAndClear() {
        EditText edit = new EditText(activity);
        edit.setText("12");
        edit.setSelection(0);
        // The cursor was at 0 beforehand. After the new text 345 it must sit after the last
        // character, at 3.
        EditTextExtKt.setTextKeepStateEnd(edit, "345");
        assertEquals("345", edit.getText().toString());
        assertEquals(3, edit.getSelectionStart());
        EditTextExtKt.clear(edit);
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void addArrItemsAddsOneCheckableItemPerString() {
        List<Integer> picked = new ArrayList<>();
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(activity);
        // With no list and no listener, addArrItems returns the same builder and adds nothing.
        // That is why only the two items added next show up.
        assertSame(builder, QMUIDialog_CheckableDialogBuilderExtKt.addArrItems(builder, null, null));
        QMUIDialog_CheckableDialogBuilderExtKt.addArrItems(builder, Arrays.asList("现金", "微信"), (d, i) -> picked.add(i));
        QMUIDialog dialog = builder.show();
        List<QMUIDialogMenuItemView> items = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), items);
        assertEquals(2, items.size());
        // Clicking the second item passes index 1 to the listener and also makes it the builder's
        // checked index.
        items.get(1).performClick();
        assertEquals(Arrays.asList(1), picked);
        assertEquals(1, builder.getCheckedIndex());
    }

    /**
     * Depth-first walk that collects each QMUIDialogMenuItemView without looking inside one, and
     * descends only through ViewGroups.
     */
    private static void collect(View view, List<QMUIDialogMenuItemView> items) {
        if (view instanceof QMUIDialogMenuItemView) {
            items.add((QMUIDialogMenuItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), items);
            }
        }
    }
}
