/*
 * Main screen: lets the user pick a video document and shows the player fragment under a bottom
 * app bar with a set-wallpaper button. On the first launch it runs a three-step highlight guide;
 * on later launches it asks for storage permissions instead. The view model is created lazily
 * through the store and factory suppliers. Picker results, view-model updates, menu clicks and the
 * permission result each go to a MainActivityCallback, told apart by an integer. The constructor
 * registers the picker launcher before the activity starts, and onCreate sets the content view
 * before the bottom bar and button are looked up.
 */
package xyz.peldanex.video.livewallpaper.ui;

import app.collection.Reflection;

import app.player.VideoViewModel;
import app.prefs.Prefs;
import app.ui.GuideListener;
import app.ui.GuideShownCallback;
import app.ui.MainActivityCallback;
import app.ui.MainClickListener;
import app.ui.PlayerFragment;
import app.ui.ShowFadeAnimationCoroutine;
import app.ui.VideoListSheet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;

import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.ClassReference;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

import com.permissionx.guolindev.dialog.PermissionMapKt;
import com.permissionx.guolindev.request.PermissionBuilder;

import shape.CircleShape;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import xyz.peldanex.video.livewallpaper.R;
import xyz.peldanex.video.livewallpaper.VideoWallpaper;

import highlight.Constraint;
import highlight.Dimensions;
import highlight.Guide;
import highlight.Highlight;
import highlight.MarginOffset;
import static highlight.Constraint.ABOVE;
import static highlight.Constraint.ALIGN_START;
import static highlight.Constraint.CENTER;

public class MainActivity extends AppCompatActivity {

    public VideoWallpaper wallpaper;
    public PlayerFragment homeFragment;
    public VideoListSheet listFragment;
    public static final int DEFAULT_FLAG;
    /**
     * Registered in the constructor: androidx only allows registration before the activity reaches
     * STARTED.
     */
    public final ActivityResultLauncher<Intent> pickVideoLauncher;
    /**
     * Resolved on the first getViewModel call, not at construction.
     */
    public final kotlin.Lazy viewModel;

    /**
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE offers only documents that can be opened as
     * streams, filtered to any video type; the result goes to callback 0.
     */
    public final void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        this.pickVideoLauncher.launch(intent);
    }

    public final VideoViewModel getViewModel() {
        return (VideoViewModel) this.viewModel.getValue();
    }

    /**
     * Splits the two storage permissions into normal and special sets in the way PermissionX does,
     * then requests them through a PermissionBuilder whose result goes to callback 4.
     */
    public final void requestStoragePermissions() {

        MainActivity activity = this;
        Intrinsics.checkNotNullParameter(activity, "activity");
        String[] permissionArray = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

        Intrinsics.checkNotNullParameter(permissionArray, "permissions");
        // copyOf with length 2 keeps both entries of the array.
        List<String> permissions = CollectionsKt.listOf(Arrays.copyOf(permissionArray, 2));
        Intrinsics.checkNotNullParameter(permissions, "permissions");

        List<String> permissionList = permissions;
        LinkedHashSet<String> normalPermission = new LinkedHashSet<>();
        LinkedHashSet<String> specialPermission = new LinkedHashSet<>();
        int currentAPI = Build.VERSION.SDK_INT;

        Intrinsics.checkNotNull(activity);
        int targetSDKVersion = activity.getApplicationInfo().targetSdkVersion;
        Iterable<String> requestedPermissions;
        requestedPermissions = permissionList;
        for (String manifest : requestedPermissions) {
            // PermissionX's special permissions go to the special set; all others go to the normal
            // set.
            if (PermissionMapKt.getAllSpecialPermissions().contains(manifest)) {
                specialPermission.add(manifest);
            } else {
                normalPermission.add(manifest);
            }
        }
        // Background location moves to the normal set on API 29, or on API 30 when the target SDK
        // is below 30. The request list here is fixed to two storage permissions, so this branch
        // is never taken.
        if (specialPermission.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            if (currentAPI == Build.VERSION_CODES.Q || (currentAPI == Build.VERSION_CODES.R && targetSDKVersion < Build.VERSION_CODES.R)) {
                specialPermission.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                normalPermission.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            }
        }

        PermissionBuilder request = new PermissionBuilder(
                activity, null, normalPermission, specialPermission);
        MainActivityCallback callback = new MainActivityCallback(this, 4);

        // PermissionX chains the permission request tasks, then starts the chain
        request.request(callback);
    }

    /**
     * Builds only the lazy and the launcher; nothing reads the view-model store until getViewModel
     * runs.
     */
    public MainActivity() {
        final ViewModelFactorySupplier factorySupplier = new ViewModelFactorySupplier(this);
        Objects.requireNonNull(Reflection.factory);
        final ClassReference viewModelClass = new ClassReference(VideoViewModel.class);
        final ViewModelStoreSupplier storeSupplier = new ViewModelStoreSupplier(this);
        // ViewModelLazy asks the suppliers for the store and factory on first access, then caches
        // the VideoViewModel.
        this.viewModel = new ViewModelLazy(viewModelClass, storeSupplier, factorySupplier);

            ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
            MainActivityCallback callback = new MainActivityCallback(
                    this, 0);
            this.pickVideoLauncher = registerForActivityResult(contract, callback);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Window window = this.getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            // The bar colours set below require this flag.
            window.addFlags(
                    LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Content is drawn behind both system bars.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);


            LayoutParams attr = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // SHORT_EDGES lets content extend into a display cutout. The field only exists
                // from API 28.
                attr.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(attr);
            } else {
                // Below API 28 the attributes are written back unchanged.
                getWindow().setAttributes(attr);
            }
            setContentView(R.layout.activity_main);
            LifecycleCoroutineScope lifecycleScope;
            lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
            // launchWhenStarted runs the fade coroutine only while the activity is at least
            // STARTED and suspends it otherwise.
            ShowFadeAnimationCoroutine fadeAnimation = new ShowFadeAnimationCoroutine(this, null);
            lifecycleScope.launchWhenStarted(fadeAnimation);
            this.homeFragment = new PlayerFragment();
            this.listFragment = new VideoListSheet();
            FragmentManager fragmentManager = this.getSupportFragmentManager();

            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

            PlayerFragment fragment = homeFragment;
            Intrinsics.checkNotNull(fragment);
            // replace removes any fragment already in the container; commit is asynchronous, so
            // the fragment is not yet attached when onCreate continues.
            transaction.replace(R.id.pager_container, fragment);
            transaction.commit();
            wallpaper = new VideoWallpaper();
            Drawable overIcon = ((BottomAppBar) this.findViewById(R.id.bottomAppBar)).getOverflowIcon();
            if (overIcon != null) {
                // SRC_ATOP tints the icon and keeps its alpha.
                overIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }

        ((BottomAppBar) this.findViewById(R.id.bottomAppBar)).setNavigationIcon(R.drawable.ic_outline_dashboard_24);
        ((BottomAppBar) this.findViewById(R.id.bottomAppBar)).setNavigationOnClickListener(new MainClickListener(this, 0));


        // Both observers are bound to this activity's lifecycle, so updates arrive only while it
        // is started and stop when it is destroyed.
        this.getViewModel().currentVideo.observe(this, new MainActivityCallback(this, 1));
        this.getViewModel().playlist.observe(this, new MainActivityCallback(this, 2));

        ((BottomAppBar) this.findViewById(R.id.bottomAppBar)).setOnMenuItemClickListener(new MainActivityCallback(this, 3));
        ((FloatingActionButton) this.findViewById(R.id.fab_set_wallpaper)).setOnClickListener(new MainClickListener(this, 1));

        // A missing key counts as a first launch. The key is set to false before the guide shows,
        // so the guide appears at most once, even if the app is closed midway.
        Object first = Prefs.get("isFirst", Boolean.TRUE);
        Intrinsics.checkNotNullExpressionValue(first, "get(\"isFirst\", true)");
        if ((Boolean) first) {
            Prefs.put("isFirst", Boolean.FALSE);
            // A freshly generated id is put on the bar's first child so that the first guide step
            // can target it by id.
            int navigationViewId = View.generateViewId();
            ((BottomAppBar) this.findViewById(R.id.bottomAppBar)).getChildAt(0).setId(navigationViewId);
            Guide guide = new Guide(this);

            // Each step is added only while the guide is unfinished, wrapped in its own
            // single-item list; the order is navigation icon, overflow menu, then set-wallpaper
            // button.
            if (!guide.finished) {
                List steps = guide.steps;
                Highlight step = new Highlight();
                step.targetId = navigationViewId;
                step.tipLayout = R.layout.guide_local_video;
                // Mask bit 1 turns the blur off; the 0.0F radius would also give none.
                CircleShape highlightShape = new CircleShape(0.0F, 1);
                Intrinsics.checkNotNullParameter(highlightShape, "highlightShape");
                step.shape = highlightShape;
                List<Constraint> constraintList = ALIGN_START.and(ABOVE);
                Intrinsics.checkNotNullParameter(constraintList, "constraints");
                // Clearing before addAll leaves exactly the two given constraints on the step.
                step.constraints.clear();
                step.constraints.addAll(constraintList);
                MarginOffset marginOffset = new MarginOffset(Dimensions.toPx(8), 0, 0, Dimensions.toPx(8));
                Intrinsics.checkNotNullParameter(marginOffset, "marginOffset");
                Intrinsics.checkNotNullParameter(marginOffset, "<set-?>");
                step.marginOffset = marginOffset;
                steps.add(CollectionsKt.listOf(step));
            }


            if (!guide.finished) {
                List steps = guide.steps;
                Highlight step = new Highlight();
                step.targetId = R.id.menu_more;
                step.tipLayout = R.layout.guide_more_video;
                CircleShape highlightShape = new CircleShape(0.0F, 1);
                Intrinsics.checkNotNullParameter(highlightShape, "highlightShape");
                step.shape = highlightShape;
                List<Constraint> constraintList = ABOVE.and(ALIGN_START);
                Intrinsics.checkNotNullParameter(constraintList, "constraints");
                step.constraints.clear();
                step.constraints.addAll(constraintList);
                MarginOffset paddingOffset = new MarginOffset(0, 0, 0, Dimensions.toPx(8));
                Intrinsics.checkNotNullParameter(paddingOffset, "marginOffset");
                Intrinsics.checkNotNullParameter(paddingOffset, "<set-?>");
                step.marginOffset = paddingOffset;
                steps.add(CollectionsKt.listOf(step));
            }


            if (!guide.finished) {
                List steps = guide.steps;
                Highlight step = new Highlight();
                step.targetId = R.id.fab_set_wallpaper;
                step.tipLayout = R.layout.guide_set_wallpaper;
                CircleShape highlightShape = new CircleShape(0.0F, 1);
                Intrinsics.checkNotNullParameter(highlightShape, "highlightShape");
                step.shape = highlightShape;
                List<Constraint> constraintList = ABOVE.and(CENTER);
                Intrinsics.checkNotNullParameter(constraintList, "constraints");
                step.constraints.clear();
                step.constraints.addAll(constraintList);
                MarginOffset paddingOffset = new MarginOffset(0, 0, 0, Dimensions.toPx(8));
                Intrinsics.checkNotNullParameter(paddingOffset, "marginOffset");
                Intrinsics.checkNotNullParameter(paddingOffset, "<set-?>");
                step.marginOffset = paddingOffset;
                steps.add(CollectionsKt.listOf(step));
            }

            // Integer.MIN_VALUE is 0x80000000 as ARGB, which is black at about half alpha.
            guide.overlay.setBackgroundColor(Integer.MIN_VALUE);
            guide.onShowCallback = GuideShownCallback.INSTANCE;
            guide.onDismissCallback = new GuideListener(this);
            guide.overlay.setInterceptBackPressed(true);
            guide.show();
        } else {
                // Reached only when the first-launch flag is already false.
                this.requestStoragePermissions();
            }
    }

    /**
     * A failure to start the activity, such as an undeclared component, shows an "Error" toast
     * instead of crashing.
     */
    public final void openWebActivity() {
        try {
            this.startActivity(new Intent(this, WebActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    static {
        DEFAULT_FLAG = 0;
    }

}
