/*
 * Stand-in for BaseRecyclerViewAdapterHelper's item with a type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
