package com.ca.endevor.core.utils;

import com.ca.endevor.model.Connection;
import com.ca.endevor.service.stub.EndevorServiceStub;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.apache.axis2.AxisFault;

/**
 * Turns web service results and failures into the texts shown in the log.
 */
public final class WSUtils {

	private WSUtils() {
	}

	/**
	 * Appends the report and the APIMSGS, C1MSGS1 and C1MSGSA texts to the result message, in the
	 * form "<message>; \n\n<report>; \n\n<APIMSGS><C1MSGS1><C1MSGSA>". Returns true (error) when
	 * the return code is above 8 or not a number; 4 and 8 are warnings.
	 */
	public static boolean determineResult(EndevorServiceStub.Result r, String apiMsgs, String c1Msgs1, String c1MsgsA) {
		r.setMessage(r.getMessage()
				+ "; \n\n" + (r.getReport() == null ? "" : r.getReport())
				+ "; \n\n" + (apiMsgs == null ? "" : apiMsgs)
				+ (c1Msgs1 == null ? "" : c1Msgs1)
				+ (c1MsgsA == null ? "" : c1MsgsA));
		try {
			return Integer.parseInt(r.getReturnCode()) > 8;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * Text for a failed call on connection c: unknown host, refused or timed out connection,
	 * unsupported service version, other transport failure; any other exception gives its own
	 * message. Null fields of c show as "null".
	 */
	public static String determineExceptionMessage(Exception e, Connection c) {
		String prefix = "[" + c.getConnectionName() + "] - ";
		String where = " \n\nURL: " + c.getServiceURL() + " \nConfig: " + c.getConfiguration();
		Throwable cause = e.getCause() != null ? e.getCause() : e;
		if (cause instanceof UnknownHostException) {
			return prefix + "Unknown Host: " + cause.getMessage() + ". Please validate the Web Service URL." + where;
		}
		if (cause instanceof ConnectException || cause instanceof InterruptedIOException) {
			return prefix + "Connection was refused, please contact system Administrator." + where;
		}
		String msg = e.getMessage() != null ? e.getMessage() : e.toString();
		if (msg.contains("The endpoint reference (EPR) for the Operation not found")) {
			return prefix + "Unsupported Web Service version, please contact system Administrator." + where;
		}
		if (e instanceof AxisFault) {
			return prefix + "Connection has failed, please contact system Administrator: " + msg + where;
		}
		return prefix + msg;
	}
}
