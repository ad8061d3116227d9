/*
 * Stand-in for the simpleML library's XMLRequest, which no package registry serves. It holds only
 * what the sketch calls: the URL is fetched with java.net on a background thread, the reply is
 * parsed with the JDK's XML parser, and the parent's netEvent(XMLRequest) is then called on the
 * sketch's animation thread, before its next draw().
 */
package simpleML;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import processing.core.PApplet;

public class XMLRequest {

	PApplet parent;
	String url;
	volatile Document reply;
	Document document;

	public XMLRequest(PApplet parent, String url) {
		this.parent = parent;
		this.url = url;
		parent.registerMethod("pre", this);
	}

	public void makeRequest() {
		new Thread(new Runnable() {
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					reply = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				} catch (Exception e) {
					System.err.println("XMLRequest: " + url + " failed: " + e);
				}
			}
		}, "XMLRequest").start();
	}

	// Called by Processing before each draw(): hands a newly parsed reply to the sketch once.
	public void pre() {
		if (reply == null) return;
		document = reply;
		reply = null;
		try {
			parent.getClass().getMethod("netEvent", XMLRequest.class).invoke(parent, this);
		} catch (Exception e) {
			System.err.println("XMLRequest: netEvent failed: " + e);
		}
	}

	public String[] getElementArray(String tag) {
		NodeList nodes = document.getElementsByTagName(tag);
		String[] texts = new String[nodes.getLength()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = nodes.item(i).getTextContent();
		}
		return texts;
	}
}
