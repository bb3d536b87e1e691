package com.activeandroid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.app.foodmandu.model.event.CartChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

import java.util.List;

/**
 * The app's shared helpers: Koin registration, row inflation, the cart-changed event, table
 * queries and list access.
 */
public final class AppHelpers {

    private AppHelpers() {
    }

    /** Registers a factory definition in the module and returns its instance factory. */
    public static <T> FactoryInstanceFactory<T> registerFactory(BeanDefinition<T> definition, Module module) {
        FactoryInstanceFactory<T> factory = new FactoryInstanceFactory<>(definition);
        module.indexPrimaryType(factory);
        return factory;
    }

    /** Registers a singleton definition in the module and returns its instance factory. */
    public static <T> SingleInstanceFactory<T> registerSingle(BeanDefinition<T> definition, Module module) {
        SingleInstanceFactory<T> factory = new SingleInstanceFactory<>(definition);
        module.indexPrimaryType(factory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(factory);
        }
        return factory;
    }

    /** Inflates a layout with the parent's context. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Tells the cart's listeners that the cart changed. */
    public static void postCartChanged(EventBus eventBus) {
        eventBus.post(new CartChangeEvent());
    }

    /** Starts a query over every row of the table. */
    public static From selectFrom(Class<? extends Model> table) {
        return new Select().from(table);
    }

    /** The element at that distance from the end of the list: 1 gives the last one. */
    public static Object fromEnd(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }
}
