package xyz.peldanex.video.livewallpaper.ui;

import app.collection.LambdaBase;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreSupplier extends LambdaBase implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        // The store is fetched from the activity only when invoke runs, which is after construction has
        // finished.
        ViewModelStore store = this.activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");

        return store;
    }

    public ViewModelStoreSupplier(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
