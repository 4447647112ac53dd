// Stand-in for HasOffers' Mobile App Tracking SDK, which no registry here serves; its tracking server is not rebuilt, and nothing is sent.
package com.mobileapptracker;

import java.util.Arrays;

/**
 * One item of a measured event.
 */
public class MATEventItem {
	private final String m_name;
	private final int m_quantity;
	private final double m_unitPrice;
	private final double m_revenue;
	private final String[] m_attributes;

	public MATEventItem(String name, int quantity, double unitPrice, double revenue, String... attributes) {
		m_name = name;
		m_quantity = quantity;
		m_unitPrice = unitPrice;
		m_revenue = revenue;
		m_attributes = attributes;
	}

	@Override
	public String toString() {
		return m_name + " x" + m_quantity + " @" + m_unitPrice + " =" + m_revenue + " " + Arrays.toString(m_attributes);
	}
}
