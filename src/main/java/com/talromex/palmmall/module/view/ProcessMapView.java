/*
 * Draws a horizontal step indicator for a process. Each call inflates a row, adds it to this
 * FrameLayout, and fills it with one node per name, each an equal share of the screen width. The
 * current node is found by name: earlier nodes get the done image, it gets the active image and
 * blue text, and later nodes get the pending image. addNodeAndChildView also shows a sub-label
 * under the current node. Earlier rows are never removed, so a second call stacks another row over
 * the first.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.unionpay.sdk.ab;

import java.util.List;

public class ProcessMapView extends FrameLayout {

    public ProcessMapView(Context context) {
        super(context);
    }

    public ProcessMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ab.mContext = context;
    }

    public ProcessMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ab.mContext = context;
    }

    public void addNodeView(Context context, List<String> nodeName, String currentNodeName) {
        LinearLayout viewRoot = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_process_map, null);
        addView(viewRoot);
        // Defaults to the node count, so if no name matches, every node counts as done. For
        // example, with nodes [A, B, C], "B" gives index 1 (A done, B active, C pending), while
        // "D" leaves 3 and marks all three done.
        int currentNode = nodeName != null ? nodeName.size() : 0;
        if (nodeName != null && nodeName.size() > 0) {
            for (int i = 0; i < nodeName.size(); i++) {
                // With a non-empty list, a null current name returns on the first pass, leaving
                // the added row empty.
                if (currentNodeName == null) {
                    return;
                }
                if (currentNodeName.equals(nodeName.get(i))) {
                    currentNode = i;
                    break;
                }
            }
            DisplayMetrics displayMetrics = TalromexApplication.getDisplayMetrics();
            // Integer division: 1080 px across 4 nodes gives 270 px each; across 7 nodes it gives
            // 154 px each, leaving 2 px unused.
            int itemWidth = displayMetrics.widthPixels / nodeName.size();
            // Converts 110 dp to pixels; at density 3.0 that is 330 px.
            int itemHeight = (int) (110 * displayMetrics.density);
            for (int i = 0; i < nodeName.size(); i++) {
                RelativeLayout viewNode = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_process_map_node, null);
                viewNode.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                ImageView img_process_map_node = (ImageView) viewNode.findViewById(R.id.img_process_map_node);
                TextView txt_node = (TextView) viewNode.findViewById(R.id.txt_node);
                View line_view_left = viewNode.findViewById(R.id.line_view_left);
                View line_view_right = viewNode.findViewById(R.id.line_view_right);

                // A null name shows as blank text and can never match the current name.
                txt_node.setText(nodeName.get(i) == null ? "" : nodeName.get(i));
                // Up to five nodes use 14 sp text; six or more use 12 sp to fit the narrower
                // nodes.
                switch (nodeName.size()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        txt_node.setTextSize(14);
                        break;
                    default:
                        txt_node.setTextSize(12);
                        break;
                }
                if (i < currentNode) {
                    //已处理节点
                    img_process_map_node.setBackgroundResource(R.drawable.img_process_map_selected);
                    txt_node.setTextColor(context.getResources().getColor(R.color.gray));
                } else if (i == currentNode) {
                    //正在处理节点
                    img_process_map_node.setBackgroundResource(R.drawable.img_process_map_selecting);
                    txt_node.setTextColor(context.getResources().getColor(R.color.blue_textcolor));
                } else {
                    //未处理节点
                    img_process_map_node.setBackgroundResource(R.drawable.img_process_map_unselect);
                    txt_node.setTextColor(context.getResources().getColor(R.color.gray));
                }
                // The outer connector halves are hidden at both ends; a single node hides both of
                // its own.
                if (i == 0) {
                    line_view_left.setVisibility(View.INVISIBLE);
                }
                if (i == nodeName.size() - 1) {
                    line_view_right.setVisibility(View.INVISIBLE);
                }
                viewRoot.addView(viewNode);
            }
        }
    }

    /**
     * Draws nothing but an empty row unless both lists are non-empty and the same size, because
     * labels are paired by index. currentNodeName must be non-null here, since equals is called on
     * it directly.
     */
    public void addNodeAndChildView(Context context, List<String> nodeName, List<String> nodeChildName, String currentNodeName) {
        LinearLayout viewRoot = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_process_map, null);
        addView(viewRoot);
        int currentNode = nodeName != null ? nodeName.size() : 0;
        if (nodeName != null && nodeName.size() > 0 && nodeChildName != null && nodeChildName.size() > 0
                && nodeName.size() == nodeChildName.size()) {
            for (int i = 0; i < nodeName.size(); i++) {
                if (currentNodeName.equals(nodeName.get(i))) {
                    currentNode = i;
                    break;
                }
            }
            DisplayMetrics displayMetrics = TalromexApplication.getDisplayMetrics();
            int itemWidth = displayMetrics.widthPixels / nodeName.size();
            // Nodes are 120 dp tall, 10 dp more than in addNodeView, to leave room for the
            // sub-label.
            int itemHeight = (int) (120 * displayMetrics.density);
            for (int i = 0; i < nodeName.size(); i++) {
                RelativeLayout viewNode = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_process_map_node, null);
                viewNode.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                ImageView img_process_map_node = (ImageView) viewNode.findViewById(R.id.img_process_map_node);
                TextView txt_node = (TextView) viewNode.findViewById(R.id.txt_node);
                TextView txt_node_child = (TextView) viewNode.findViewById(R.id.txt_node_child);
                View line_view_left = viewNode.findViewById(R.id.line_view_left);
                View line_view_right = viewNode.findViewById(R.id.line_view_right);
                View layout_node_child = viewNode.findViewById(R.id.layout_node_child);
                // The sub-label shows only under the active node and only when its text is
                // non-empty. INVISIBLE keeps its space, so every node keeps the same layout.
                if (i == currentNode && StringUtils.isNotEmpty(nodeChildName.get(i))) {
                    layout_node_child.setVisibility(View.VISIBLE);
                } else {
                    layout_node_child.setVisibility(View.INVISIBLE);
                }

                txt_node.setText(nodeName.get(i) == null ? "" : nodeName.get(i));
                txt_node_child.setText(nodeChildName.get(i) == null ? "" : nodeChildName.get(i));

                // Sub-label text is one size smaller than the node name: 13 sp next to 14 for up
                // to five nodes, and 11 sp next to 12 beyond that.
                switch (nodeName.size()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        txt_node.setTextSize(14);
                        txt_node_child.setTextSize(13);
                        break;
                    default:
                        txt_node.setTextSize(12);
                        txt_node_child.setTextSize(11);
                        break;
                }
                // Same three-way marking as addNodeView; the sub-label's color is not changed
                // here.
                if (i < currentNode) {
                    //已处理节点
                    img_process_map_node.setBackgroundResource(R.drawable.img_process_map_selected);
                    txt_node.setTextColor(context.getResources().getColor(R.color.gray));
                } else if (i == currentNode) {
                    //正在处理节点
                    img_process_map_node.setBackgroundResource(R.drawable.img_process_map_selecting);
                    txt_node.setTextColor(context.getResources().getColor(R.color.blue_textcolor));
                } else {
                    //未处理节点
                    img_process_map_node.setBackgroundResource(R.drawable.img_process_map_unselect);
                    txt_node.setTextColor(context.getResources().getColor(R.color.gray));
                }
                if (i == 0) {
                    line_view_left.setVisibility(View.INVISIBLE);
                }
                if (i == nodeName.size() - 1) {
                    line_view_right.setVisibility(View.INVISIBLE);
                }
                viewRoot.addView(viewNode);
            }
        }
    }
}
