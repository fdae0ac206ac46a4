/*
 * Reads image albums from MediaStore once in onCreate and lists them as "name（count）"; tapping an
 * album swaps the list for that album's image grid. Each image's tick lives on its AppImageItem,
 * so ticks survive moving between albums, and selectedCount counts ticks across all albums.
 * Tapping done appends every ticked path to Bimp.drr and finishes. Back from the grid returns to
 * the album list instead of closing.
 */
package com.velrarix.parents.activitys.pickimage;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.model.app.AppImageBucket;
import com.velrarix.parents.model.app.AppImageItem;
import com.velrarix.parents.utils.pickimage.Bimp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地相册：列出 MediaStore 里的图片相册，点开一个相册勾选图片，
 * 点“完成”把勾选的图片路径加入 Bimp.drr（总数不超过 MAX_IMAGES）后返回
 */
public class PickBucketActivity extends BaseActivity {

    /**
     * 一次交作业最多的图片数
     */
    public static final int MAX_IMAGES = 6;

    private ListView bucketList;
    private GridView imageGrid;
    private List<AppImageBucket> buckets = new ArrayList<AppImageBucket>();
    private List<AppImageItem> shownImages = new ArrayList<AppImageItem>();
    private ImageGridAdapter imageAdapter;
    /**
     * Ticks made across all albums during this visit; paths already in Bimp.drr from earlier
     * visits are counted separately.
     */
    private int selectedCount = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pick_bucket;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("选择图片");
        bucketList = (ListView) findViewById(R.id.pick_bucket_list);
        imageGrid = (GridView) findViewById(R.id.pick_bucket_grid);
        // Albums load synchronously before their names are built; if the query returns no rows or
        // a null cursor, the list is empty.
        loadBuckets();
        List<String> names = new ArrayList<String>();
        for (AppImageBucket bucket : buckets) {
            // Names are added in the same order as buckets, so a tap's position maps straight back
            // to its album; for example, an album "Camera" with 12 images shows "Camera（12）".
            names.add(bucket.bucketName + "（" + bucket.count + "）");
        }
        bucketList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        bucketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid adapter reads shownImages, so pointing it at the album's own list and
                // notifying shows that album; the items are the same objects, so ticks land on the
                // album's data.
                shownImages = buckets.get(position).imageList;
                imageAdapter.notifyDataSetChanged();
                bucketList.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
            }
        });
        imageAdapter = new ImageGridAdapter();
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppImageItem item = shownImages.get(position);
                // Only new ticks are blocked. With 4 paths already in drr and 2 ticked here, 4 + 2
                // >= 6, so a third tick is refused, while unticking is still allowed.
                if (!item.isSelected && Bimp.drr.size() + selectedCount >= MAX_IMAGES) {
                    SnackbarUtil.show(toolbar, "最多只能选择" + MAX_IMAGES + "张图片");
                    return;
                }
                item.isSelected = !item.isSelected;
                // Keeps selectedCount in step with the flags, one up per tick and one down per
                // untick.
                selectedCount += item.isSelected ? 1 : -1;
                imageAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.pick_bucket_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks every album, not only the one shown, so ticks in other albums are added
                // too, in album order and then query order.
                for (AppImageBucket bucket : buckets) {
                    for (AppImageItem item : bucket.imageList) {
                        if (item.isSelected) {
                            Bimp.drr.add(item.imagePath);
                        }
                    }
                }
                // No result is set; the calling page reads Bimp.drr itself when it resumes.
                finish();
            }
        });
    }

    /**
     * 看图片时返回相册列表，否则关闭
     */
    @Override
    public void onBackPressed() {
        // The grid is visible only after an album was tapped, so back first returns to the album
        // list and keeps the ticks.
        if (imageGrid.getVisibility() == View.VISIBLE) {
            imageGrid.setVisibility(View.GONE);
            bucketList.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 从 MediaStore 读出全部图片，按相册名分组
     */
    private void loadBuckets() {
        // Only the bucket display name and file path are read, with no selection or sort order, so
        // rows arrive in the provider's default order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return;
        }
        HashMap<String, AppImageBucket> byName = new HashMap<String, AppImageBucket>();
        while (cursor.moveToNext()) {
            AppImageItem item = new AppImageItem();
            item.imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            // Groups by display name through the map, so folders sharing a display name form one
            // album; buckets keeps first-seen order, which the HashMap alone does not.
            AppImageBucket bucket = byName.get(name);
            if (bucket == null) {
                bucket = new AppImageBucket();
                bucket.bucketName = name;
                bucket.imageList = new ArrayList<AppImageItem>();
                byName.put(name, bucket);
                buckets.add(bucket);
            }
            bucket.imageList.add(item);
            bucket.count++;
        }
        cursor.close();
    }

    /**
     * 相册里的图片，勾选的显示对勾
     */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownImages.size();
        }

        @Override
        public Object getItem(int position) {
            return shownImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pick_image, parent, false);
            }
            AppImageItem item = shownImages.get(position);
            ImageLoader.getInstance().displayImage("file://" + item.imagePath,
                    (ImageView) convertView.findViewById(R.id.item_pick_image));
            convertView.findViewById(R.id.item_pick_check).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
