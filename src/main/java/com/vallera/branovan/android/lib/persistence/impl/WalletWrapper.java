package com.vallera.branovan.android.lib.persistence.impl;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.vallera.branovan.android.lib.resource.util.WalletDeliveryResourceDeserializer;

import app.lifecycle.BranovanResource;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import json.ResourceHelper;

/**
 * Envelope stored under the key "wallet". It holds each BranovanResource's raw value, not the
 * wrapper, so readers convert items back with ListUtils.toArrayList.
 */
public final class WalletWrapper
{

    @JsonDeserialize(using = WalletDeliveryResourceDeserializer.class)
    private List<Object> wallet;

    /**
     * Convenience method that converts a List<BranovanResource> (which is our internal type) to a
     * List<Object>
     */
    public static WalletWrapper get(List<BranovanResource> rval)
    {
        WalletWrapper wrapper = new WalletWrapper();
        List<Object> list = new ArrayList<Object>();
        // rval must not be null. Order is kept.
        for (BranovanResource branovanResource : rval)
        {
            list.add(branovanResource.value);
        }
        wrapper.wallet = list;
        return wrapper;
    }

    @Override
    public String toString()
    {
        // Output is the count followed by each item in parentheses, e.g. "WalletWrapper
        // [2](a)(b)".
        StringBuilder sb = new StringBuilder("WalletWrapper [");
        ArrayList arrayList = ListUtils.toArrayList(getWallet());

        sb.append(arrayList.size());
        sb.append("]");
        for (BranovanResource branovanResource : (ArrayList<BranovanResource>) arrayList)
        {
            sb.append("(");
            sb.append(branovanResource);
            sb.append(")");
        }
        return sb.toString();
    }

    private WalletWrapper()
    {
    }

    public List<Object> getWallet()
    {
        return ResourceHelper.orEmpty(wallet);
    }

    public void setWallet(List<Object> wallet)
    {
        this.wallet = wallet;
    }

}
