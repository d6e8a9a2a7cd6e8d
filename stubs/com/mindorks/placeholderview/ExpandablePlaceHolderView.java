// Stand-in for PlaceHolderView's ExpandablePlaceHolderView (com.mindorks.placeholderview, not served
// by any reachable registry): a RecyclerView of annotated plain objects. Each shown item is inflated
// from its @Layout, its @View fields are bound and its @Resolve methods called; a tap on a @Parent
// shows or hides the items after it (up to the next parent), calling @Expand or @Collapse, and a
// @SingleTop parent collapses the others when it expands.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.expand.Collapse;
import com.mindorks.placeholderview.annotations.expand.Expand;
import com.mindorks.placeholderview.annotations.expand.Parent;
import com.mindorks.placeholderview.annotations.expand.SingleTop;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class ExpandablePlaceHolderView extends RecyclerView {
    // set after RecyclerView's own constructor work, which may call removeAllViews
    private List<Object> items;
    private Set<Object> expanded;
    private List<Object> shown;
    private ItemAdapter adapter;

    public ExpandablePlaceHolderView(Context context) {
        this(context, null);
    }

    public ExpandablePlaceHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandablePlaceHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        items = new ArrayList<>();
        expanded = Collections.newSetFromMap(new IdentityHashMap<>());
        shown = new ArrayList<>();
        adapter = new ItemAdapter();
        setAdapter(adapter);
    }

    /** Adds an item (an object of a class annotated with @Layout) at the end of the list. */
    public void addView(Object item) {
        items.add(item);
        refresh();
    }

    /** Takes every item out of the list. */
    @Override
    public void removeAllViews() {
        if (items == null) {
            super.removeAllViews();
            return;
        }
        items.clear();
        expanded.clear();
        refresh();
    }

    private static boolean isParent(Object item) {
        return item.getClass().isAnnotationPresent(Parent.class);
    }

    private void refresh() {
        shown.clear();
        boolean open = true;
        for (Object item : items) {
            if (isParent(item)) {
                shown.add(item);
                open = expanded.contains(item);
            } else if (open) {
                shown.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(Object parent) {
        if (expanded.remove(parent)) {
            call(parent, Collapse.class);
        } else {
            if (parent.getClass().isAnnotationPresent(SingleTop.class)) {
                for (Object other : new ArrayList<>(expanded)) {
                    expanded.remove(other);
                    call(other, Collapse.class);
                }
            }
            expanded.add(parent);
            call(parent, Expand.class);
        }
        refresh();
    }

    private static void bind(Object item, android.view.View itemView) {
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            for (Field field : c.getDeclaredFields()) {
                View view = field.getAnnotation(View.class);
                if (view == null) continue;
                field.setAccessible(true);
                try {
                    field.set(item, itemView.findViewById(view.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        call(item, Resolve.class);
    }

    private static void call(Object item, Class<? extends Annotation> annotation) {
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(annotation)) continue;
                method.setAccessible(true);
                try {
                    method.invoke(item);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                }
            }
    }

    private final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return shown.size();
        }

        /** The view type is the item's layout id. */
        @Override
        public int getItemViewType(int position) {
            Layout layout = shown.get(position).getClass().getAnnotation(Layout.class);
            if (layout == null) throw new IllegalArgumentException(shown.get(position).getClass() + " has no @Layout");
            return layout.value();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = shown.get(position);
            bind(item, holder.itemView);
            if (isParent(item)) {
                // the parent shows its state again on every bind, as the view may have shown another item
                call(item, expanded.contains(item) ? Expand.class : Collapse.class);
                holder.itemView.setOnClickListener(v -> toggle(item));
            } else {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
            }
        }
    }
}
