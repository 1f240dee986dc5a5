package xyz.peldanex.video.livewallpaper.ui;

import app.collection.f_2;

import androidx.activity.ComponentActivity;

import z5.a_2;

public final class ViewModelFactorySupplier extends f_2 implements a_2 {
    public final ComponentActivity activity;

    @Override
    public Object b() {
        // The activity's value is read on every call, not cached when this is constructed.
        return this.activity.k();
    }

    public ViewModelFactorySupplier(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
