package xyz.peldanex.video.livewallpaper.ui;

import app.collection.f_2;

import androidx.activity.ComponentActivity;

import u.e_2;

import u0.x_2;

import z5.a_2;

public final class ViewModelStoreSupplier extends f_2 implements a_2 {
    public final ComponentActivity activity;

    @Override
    public Object b() {
        // The store is fetched from the activity only when b runs, which is after construction has
        // finished.
        x_2 store = this.activity.i();
        e_2.h(store, "viewModelStore");

        return store;
    }

    public ViewModelStoreSupplier(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
