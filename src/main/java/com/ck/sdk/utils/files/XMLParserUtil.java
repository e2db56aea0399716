package com.ck.sdk.utils.files;

import android.util.Xml;

import com.ck.sdk.CKSDK;
import com.ck.sdk.utils.LogUtil;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the pay-point table, the asset PAYGOODS_FILE: for each carrier, the goods by product id.
 */
public class XMLParserUtil {
	public static final String PAYGOODS_FILE = "ck_paygoods.xml";
	public static final String PRODUCT_ID = "productId";
	public static final String PAYCODE = "payCode";

	/**
	 * Product id to that product's attributes, for one carrier such as CMCC_MM; empty when the
	 * carrier has no entries.
	 */
	public static HashMap<String, HashMap<String, String>> loadCKPayGoods(String carrier) {
		HashMap<String, HashMap<String, String>> goods = new HashMap<String, HashMap<String, String>>();
		try {
			// Needs the activity that CKSDK.init sets.
			InputStream in = CKSDK.getInstance().getContext().getAssets().open(PAYGOODS_FILE);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				boolean inCarrier = false;
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && "carrier".equals(parser.getName())) {
						// Each carrier tag switches matching on or off, so goods are taken only
						// until the next carrier tag. A null carrier matches none.
						inCarrier = carrier != null && carrier.equals(parser.getAttributeValue(null, "name"));
					} else if (event == XmlPullParser.START_TAG && inCarrier && "good".equals(parser.getName())) {
						HashMap<String, String> good = new HashMap<String, String>();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							// Every attribute is kept as it is, so a good carries productId,
							// payCode and any other attribute in the file.
							good.put(parser.getAttributeName(i), parser.getAttributeValue(i));
						}
						// A later good with the same productId replaces the earlier one. A good
						// with no productId is stored under the key null.
						goods.put(good.get(PRODUCT_ID), good);
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// A missing or malformed file is logged, and the goods read so far are still returned.
			LogUtil.iT("XMLParserUtil", "can't read " + PAYGOODS_FILE + ": " + e);
		}
		return goods;
	}
}
