/*
 * Function0 that returns the activity's default view-model factory when invoked; MainActivity
 * passes it to ViewModelLazy, so the factory is read only when the view model is first needed.
 */
package xyz.peldanex.video.livewallpaper.ui;

import app.collection.LambdaBase;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactorySupplier extends LambdaBase implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    public ViewModelFactorySupplier(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
