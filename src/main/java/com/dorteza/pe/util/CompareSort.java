package com.dorteza.pe.util;

import com.dorteza.pe.api.model.entity.Customer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a customer list in place with a comparator that treats every pair as equal, so the stable
 * Collections.sort leaves the order unchanged.
 */
public class CompareSort {

    private static final Comparator<Customer> COMPARATOR = new Comparator<Customer>() {
        @Override
        public int compare(Customer o1, Customer o2) {
            return 0;
        }
    };

    public static void sort(final List<Customer> group) {
        Collections.sort(group, COMPARATOR);
    }
}
