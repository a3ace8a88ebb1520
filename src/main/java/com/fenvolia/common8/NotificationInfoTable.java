/*
 * Helpers for drawing a notification as a table with RemoteViews, building cells, rows, icons and
 * text from layout and view ids. createCell, setIcon and setText each configure one RemoteViews,
 * choosing visibility, size and click intents from their arguments. getForTable splits flat title
 * and subtitle arrays into TableRow objects by column count. The constructor is private, so the
 * class is used through its static methods.
 */
package com.fenvolia.common8;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.FilePathUtil;
import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.ListPredicates;
import com.fenvolia.common.MenuIds;
import com.fenvolia.common.Util;
import com.fenvolia.common.web.ImageManager;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationInfoTable extends NotificationInfo {

    public static class NotificationTableSource {

    }

    static public class TableCell {
        private String text;
        private String subText;
        private Integer color = null;
        private Integer size = null;
        private Integer gravity = null;

        public TableCell setText(String text) {
            this.text = text;
            return this;
        }

        public TableCell setSubText(String subText) {
            this.subText = subText;
            return this;
        }

        public String getText() {
            return text;
        }
    }

    static public class TableRow {
        /**
         * Created on the first getCells call, so a row never exposes a null list.
         */
        private ArrayList<TableCell> cells;

        public ArrayList<TableCell> getCells() {
            if (cells == null) cells = new ArrayList<>();
            return cells;
        }

        public void addCell(TableCell cell) {
            getCells().add(cell);
        }
    }


    /**
     * Uses the clickable cell layout only when an intent is given. A centered cell sets gravity on
     * its container. Otherwise the text view's max, exact and min sizes are all set to the same
     * numbers, which pins it to cellWidth by cellHeight.
     */
    private static RemoteViews createCell(Context context, int cellHeight, int cellWidth, Alignment alignment, int idText, boolean center, PendingIntent intent) {
        int idLayout = (intent != null) ? LayoutIds.cellClickable : LayoutIds.cell;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), idLayout);
        remoteViews.setViewVisibility(idText, View.VISIBLE);
        if (center)
            remoteViews.setInt(MenuIds.cellContainer, "setGravity", alignment.getGravity());
        else {
            remoteViews.setInt(idText, "setMaxHeight", cellHeight);
            remoteViews.setInt(idText, "setMaxWidth", cellWidth);

            remoteViews.setInt(idText, "setHeight", cellHeight);
            remoteViews.setInt(idText, "setWidth", cellWidth);
            remoteViews.setInt(idText, "setMinHeight", cellHeight);
            remoteViews.setInt(idText, "setMinWidth", cellWidth);
        }

        // The click goes on the container, so the whole cell responds, not just the text.
        if (intent != null)
            remoteViews.setOnClickPendingIntent(MenuIds.cellContainer, intent);
        return remoteViews;
    }

    private static void findAutoSizes(NotificationTableSource notificationTableSource) {
        TextView textView = new TextView(CommonApplication.getInstance());
        Rect rect = new Rect();
        TextPaint paint = textView.getPaint();

        HashMap<Integer, Rect> map = new HashMap<>();
    }

    public static NotificationInfo getForTable(NotificationTableSource notificationTableSource, int numColumns, String[] columnTitles, String[] columnSubTitles) {
        return getForTable(notificationTableSource, numColumns, columnTitles, columnSubTitles, null);
    }

    /**
     * showParamIfEmpty picks the fill view whatever the alignment; otherwise Center and Right pick
     * their own views, and any other alignment keeps the left view.
     */
    private static int getElementToShowResId(String param, Alignment alignment, boolean showParamIfEmpty) {
        int resIdElementToShow = MenuIds.textLeft;
        if (!showParamIfEmpty) {
            switch (alignment) {
                case Center:
                    resIdElementToShow = MenuIds.textCenter;
                    break;
                case Right:
                    resIdElementToShow = MenuIds.textRight;
                    break;
                default:
                    break;
            }
        } else {
            resIdElementToShow = MenuIds.textFill;
        }
        return resIdElementToShow;
    }


    private static String joinCellTexts(TableRow row) throws Exception {
        // Keeps only the cells whose text FilePathUtil.isDownloadable rejects and joins their
        // texts with single spaces; for example, texts a, b and c with b accepted give "a c".
        return Util.join(ListPredicates.filterQuietly(row.getCells(), c -> !FilePathUtil.isDownloadable(c.getText())), " ", TableCell::getText);
    }

    /**
     * A null or empty URL hides the icon view; otherwise a passed bitmap is reused, or one is
     * loaded at width by height. The bitmap is returned so callers can pass it back and skip a
     * reload. The click intent is attached even when the icon is hidden.
     */
    private static Bitmap setIcon(CommonApplication context, RemoteViews remoteViews, String iconUrl, Bitmap iconBitmap, int width, int height, PendingIntent onClick) {
        int idIcon = MenuIds.icon;

        if (Util.isNullOrEmpty(iconUrl)) {
            remoteViews.setViewVisibility(idIcon, View.GONE);
        } else {
            if (iconBitmap == null) {
                iconBitmap = ImageManager.getImage(context, iconUrl, width, height);
            }
            remoteViews.setImageViewBitmap(idIcon, iconBitmap);
        }
        if (onClick != null) remoteViews.setOnClickPendingIntent(idIcon, onClick);
        return iconBitmap;
    }

    /**
     * Uses the same text for the emptiness check and for display.
     */
    private static void setText(RemoteViews remoteViews, Integer color, Integer textSize, CharSequence text, int viewId) {
        setText(remoteViews, color, textSize, text, viewId, text);
    }

    /**
     * Null or empty text hides the view and returns before color or size is applied, so a hidden
     * view keeps its old styling. Size is in scaled pixels and is only applied from Jelly Bean on.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void setText(RemoteViews remoteViews, Integer color, Integer textSize, CharSequence text, int viewId, CharSequence textToSet) {
        if (Util.isNullOrEmptyText(text)) {
            remoteViews.setViewVisibility(viewId, View.GONE);
            return;
        }
        remoteViews.setTextViewText(viewId, textToSet);
        if (color != null) remoteViews.setTextColor(viewId, color);
        if (textSize != null && SdkVersion.isAtLeast(Build.VERSION_CODES.JELLY_BEAN))
            remoteViews.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_SP, textSize);
    }


    public static NotificationInfo getForTable(NotificationTableSource notificationTableSource, int numColumns, String[] columnTitles, String[] columnSubTitles, Boolean useHtml) {
        if (useHtml == null) useHtml = false;
        TableRow currentRow = null;
        for (int index = 0; index < columnTitles.length; index++) {
            String columnTitle = columnTitles[index];
            // Subtitles are matched by index; when the subtitle array is shorter, the later cells
            // get a null subtext.
            String columnSubTitle = columnSubTitles.length > index ? columnSubTitles[index] : null;
            // Titles fill rows left to right: with numColumns 3 and seven titles, rows start at
            // indices 0, 3 and 6, giving rows of 3, 3 and 1 cells. A true useHtml starts a new row
            // for every title, and a numColumns of zero makes the modulo throw
            // ArithmeticException.
            int positionInRow = index % numColumns;
            boolean newRow = useHtml || positionInRow == 0;

            if (newRow) {
                currentRow = new TableRow();
            }
            TableCell cell = new TableCell().setText(columnTitle).setSubText(columnSubTitle);
            currentRow.addCell(cell);
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static NotificationInfo getForTable(NotificationTableSource notificationTableSource) {
        Context context = CommonApplication.getInstance();
        String packageName = context.getPackageName();
        RemoteViews remoteViewsZoomLayout = new RemoteViews(packageName, LayoutIds.table);
        final RemoteViews innerZoom = new RemoteViews(packageName, LayoutIds.tableInner);

        return null;
    }

    private static void setTexts(RemoteViews remoteViews, NotificationTableSource notificationTableSource) {
    }

    /**
     * Each call inflates a fresh row layout for the app's package.
     */
    private static RemoteViews createRow(Context context) {
        return new RemoteViews(context.getPackageName(), LayoutIds.row);
    }

    private static void setBackgroundColor(RemoteViews remoteViews, NotificationTableSource notificationTableSource) {

    }

    /**
     * Private, so only code inside this class can construct it.
     */
    private NotificationInfoTable() {
        super(CommonApplication.getInstance());
    }


}
