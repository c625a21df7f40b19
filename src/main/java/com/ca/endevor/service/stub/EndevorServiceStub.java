/*
 * Sends requests by reflection instead of generated code: call wraps the login and SCL in a
 * SubmitSCL bean, write turns that bean tree into Axiom elements, the shared ServiceClient posts
 * it, and read walks the reply with StAX to build the result bean. The Factory.parse methods
 * expose the same read for the submitSCL, getVersion and getConfigurations replies. The two start
 * methods run call on a new thread and report to a callback. The SOAP action lives on the single
 * client's options and is set again just before each send.
 */
package com.ca.endevor.service.stub;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.util.stax.XMLStreamReaderUtils;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.ADBException;
import org.apache.axis2.databinding.utils.ConverterUtil;

/**
 * Client of the SOAP web service. The beans below carry the request and reply data; their XML
 * element names are the field names (a leading '_' dropped), all in the namespace NS. Null fields
 * and ints holding Integer.MIN_VALUE are not written; absent ints read back as Integer.MIN_VALUE.
 * Binary DD content is written as an optimizable text node, so it travels as an XOP part when the
 * caller enables MTOM and as base64 otherwise; both forms are read back.
 */
public class EndevorServiceStub extends org.apache.axis2.client.Stub {

	/**
	 * Every element write creates, including nested children, is put in this namespace; read
	 * matches children by local name only, so the reply's child namespaces are not checked.
	 */
	public static final String NS = "http://service.endevor.ca.com";

	/**
	 * Used only to spot xsi:nil="true" on reply children.
	 */
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/**
	 * Only the endpoint is set here; the SOAP action is left for call to set per operation.
	 */
	public EndevorServiceStub(String targetEndpoint) throws AxisFault {
		_serviceClient = new ServiceClient();
		_serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
	}

	/**
	 * Blocks until the reply arrives; every failure reaches the caller as an AxisFault, a
	 * RemoteException.
	 */
	public ResultType getType(LoginProperties loginProperties, SCL scl) throws RemoteException {
		return call("getType", loginProperties, scl, ResultType.class);
	}

	/**
	 * Same request shape as getType; only the operation name and the result class differ.
	 */
	public ResultProcessorGroup getProcessorGroup(LoginProperties loginProperties, SCL scl) throws RemoteException {
		return call("getProcessorGroup", loginProperties, scl, ResultProcessorGroup.class);
	}

	/**
	 * Returns at once; the callback runs later on a new thread named after the operation, never on
	 * the caller's thread.
	 */
	public void startgetElementSummary(final LoginProperties loginProperties, final SCL scl,
			final EndevorServiceCallbackHandler callback) throws RemoteException {
		new Thread(() -> {
			// The result is declared outside the try so that receiveResult runs after it: an
			// exception thrown by the callback itself ends the worker thread instead of being
			// reported through receiveErrorgetElementSummary.
			ResultElementSummary result;
			try {
				result = call("getElementSummary", loginProperties, scl, ResultElementSummary.class);
			} catch (Exception e) {
				// Any exception from call, including runtime ones, is passed to the error
				// callback, and the result callback is then skipped.
				callback.receiveErrorgetElementSummary(e);
				return;
			}
			callback.receiveResultgetElementSummary(result);
		}, "getElementSummary").start();
	}

	public void startgetElementDetail(final LoginProperties loginProperties, final SCL scl,
			final EndevorServiceCallbackHandler callback) throws RemoteException {
		// Same threading and error handling as startgetElementSummary, for element details.
		new Thread(() -> {
			ResultElementDetail result;
			try {
				result = call("getElementDetail", loginProperties, scl, ResultElementDetail.class);
			} catch (Exception e) {
				callback.receiveErrorgetElementDetail(e);
				return;
			}
			callback.receiveResultgetElementDetail(result);
		}, "getElementDetail").start();
	}

	/**
	 * Sends the request wrapper {@code <op>} (same shape as submitSCL) with SOAPAction urn:op and
	 * reads the {@code return} child of the reply wrapper into c; null when there is none.
	 */
	private <T> T call(String op, LoginProperties loginProperties, SCL scl, Class<T> c) throws RemoteException {
		// Every operation reuses the SubmitSCL bean; only the wrapper element name changes, so the
		// request is <op><loginProperties/><scl/></op> in namespace NS.
		try {
			SubmitSCL request = new SubmitSCL();
			request.setLoginProperties(loginProperties);
			request.setScl(scl);
			// The action goes on the client's shared options, so it must be set before each
			// sendReceive to match the operation being sent.
			_serviceClient.getOptions().setAction("urn:" + op);
			OMElement reply = _serviceClient.sendReceive(
					request.getOMElement(new QName(NS, op), OMAbstractFactory.getOMFactory()));
			// The reader streams the reply without caching it, so the reply can be read through
			// this reader only once.
			XMLStreamReader r = reply.getXMLStreamReaderWithoutCaching();
			// The reader starts before the document element; this moves it onto the reply
			// wrapper's start tag.
			while (!r.isStartElement()) {
				r.next();
			}
			// nextTag moves onto the wrapper's first child, which is read as the result whatever
			// its name; an empty wrapper gives END_ELEMENT and so null.
			return r.nextTag() == XMLStreamConstants.START_ELEMENT ? read(r, c) : null;
		} catch (Exception e) {
			// XML, reflection and parse errors are all wrapped, so callers only ever see
			// AxisFault.
			throw AxisFault.makeFault(e);
		}
	}

	/**
	 * Lists only the fields declared by c itself, not inherited ones, skipping static fields such
	 * as serialVersionUID and MY_QNAME; written children follow the order getDeclaredFields
	 * returns.
	 */
	private static List<Field> fields(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : c.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				// Needed because every bean field is private; read and write both get and set them
				// through these Field objects.
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static String wireName(Field f) {
		// Maps "_return" to "return", the reply child name, which cannot be a Java field name
		// because return is a keyword.
		return f.getName().startsWith("_") ? f.getName().substring(1) : f.getName();
	}

	/** Builds element q holding value o (a bean, String, Integer, Calendar or DataHandler). */
	private static OMElement write(Object o, QName q, OMFactory f, OMElement parent) throws ADBException {
		// An empty prefix declares NS as the default namespace on the element instead of adding a
		// prefix.
		OMNamespace ns = f.createOMNamespace(q.getNamespaceURI(), "");
		OMElement e = parent == null ? f.createOMElement(q.getLocalPart(), ns)
				: f.createOMElement(q.getLocalPart(), ns, parent);
		if (o instanceof String || o instanceof Integer) {
			e.setText(o.toString());
		} else if (o instanceof Calendar) {
			// ConverterUtil writes the Calendar in xsd:dateTime form, the same form read parses
			// back with convertToDateTime.
			e.setText(ConverterUtil.convertToString((Calendar) o));
		} else if (o instanceof DataHandler) {
			// The second argument marks the text as optimizable, which is what lets the
			// DataHandler go out as an XOP part under MTOM and as base64 text otherwise.
			e.addChild(f.createOMText(o, true));
		} else {
			try {
				for (Field g : fields(o.getClass())) {
					Object v = g.get(o);
					// Each field value becomes a list of values: null or an Integer equal to
					// Integer.MIN_VALUE becomes none, an array becomes its elements, anything else
					// one value. An SCL holding two attachments thus writes two sibling
					// attachments elements and no wrapper around them.
					Object[] values = v == null || Integer.valueOf(Integer.MIN_VALUE).equals(v) ? new Object[0]
							: v.getClass().isArray() ? (Object[]) v : new Object[] { v };
					for (Object x : values) {
						// Null entries inside an array are dropped rather than written as empty or
						// nil elements.
						if (x != null) {
							// Recursion handles nested beans; each child is named after the field,
							// not after the value's class.
							write(x, new QName(NS, wireName(g)), f, e);
						}
					}
				}
			} catch (IllegalAccessException x) {
				// Wrapped so that write keeps the ADBException signature that getOMElement
				// declares.
				throw new ADBException(x);
			}
		}
		return e;
	}

	/**
	 * Reads the element at (or after) the reader's position into a new c, matching children by local
	 * name and skipping unknown or nil ones. Leaves the reader on the element's END_ELEMENT.
	 */
	private static <T> T read(XMLStreamReader r, Class<T> c) throws Exception {
		// Lets callers pass a reader sitting before the element, for example on whitespace or the
		// document start.
		while (!r.isStartElement()) {
			r.next();
		}
		// Every bean class read here needs a no-argument constructor; all bean classes in this
		// stub rely on the implicit one.
		T o = c.getDeclaredConstructor().newInstance();
		List<Field> fs = fields(c);
		Map<Field, List<Object>> arrays = new LinkedHashMap<Field, List<Object>>();
		// int fields start at Integer.MIN_VALUE so an absent child is told apart from a real 0;
		// write then also leaves such a value out.
		for (Field f : fs) {
			if (f.getType() == int.class) {
				f.setInt(o, Integer.MIN_VALUE);
			}
		}
		// nextTag skips whitespace and comments and stops at this element's own END_ELEMENT, which
		// ends the loop and leaves the reader there, as the recursion relies on.
		while (r.nextTag() == XMLStreamConstants.START_ELEMENT) {
			Field f = null;
			// A plain scan over the fields; the names within one class are distinct, so at most
			// one can match.
			for (Field g : fs) {
				if (wireName(g).equals(r.getLocalName())) {
					f = g;
				}
			}
			// Unknown and nil children are skipped by counting depth from 1 for the child's start
			// tag. For <x><y/></x>: y's start gives 2, y's end gives 1 and x's end gives 0,
			// leaving the reader on x's end so the next nextTag moves on. A nil child leaves the
			// field at its default: null, or Integer.MIN_VALUE for an int.
			if (f == null || "true".equals(r.getAttributeValue(XSI, "nil"))) {
				for (int depth = 1; depth > 0;) {
					int event = r.next();
					depth += event == XMLStreamConstants.START_ELEMENT ? 1 : event == XMLStreamConstants.END_ELEMENT ? -1 : 0;
				}
				continue;
			}
			// For array fields the component type decides how each repeated child is read.
			Class<?> t = f.getType().isArray() ? f.getType().getComponentType() : f.getType();
			// getElementText and the DataHandler helper both consume the child through its end
			// tag, as the recursive read does. A non-numeric int child makes Integer.valueOf throw
			// NumberFormatException, which aborts the whole read and reaches call's caller as an
			// AxisFault.
			Object v = t == String.class ? r.getElementText()
					: t == int.class ? Integer.valueOf(r.getElementText().trim())
					: t == Calendar.class ? ConverterUtil.convertToDateTime(r.getElementText().trim())
					: t == DataHandler.class ? XMLStreamReaderUtils.getDataHandlerFromElement(r)
					: read(r, t);
			// Repeated children are collected per field in document order; the array is built only
			// once all of them have been seen.
			if (f.getType().isArray()) {
				arrays.computeIfAbsent(f, k -> new ArrayList<Object>()).add(v);
			} else {
				f.set(o, v);
			}
		}
		// Array fields with no matching child stay null rather than becoming empty arrays, so
		// callers of getters like getType must handle null.
		for (Map.Entry<Field, List<Object>> e : arrays.entrySet()) {
			// Array.newInstance with the declared component type yields, for example, a real
			// Type[] that Field.set accepts, where an Object[] would fail.
			Object a = Array.newInstance(e.getKey().getType().getComponentType(), e.getValue().size());
			for (int i = 0; i < e.getValue().size(); i++) {
				Array.set(a, i, e.getValue().get(i));
			}
			e.getKey().set(o, a);
		}
		return o;
	}

	// ---- request and reply wrappers

	public static class SubmitSCL {
		/**
		 * This name is not what call uses; call passes the operation name as the wrapper QName.
		 */
		public static final QName MY_QNAME = new QName(NS, "submitSCL");

		private LoginProperties loginProperties;
		private SCL scl;

		public void setLoginProperties(LoginProperties v) { loginProperties = v; }
		public void setScl(SCL v) { scl = v; }

		public OMElement getOMElement(QName parentQName, OMFactory factory) throws ADBException {
			// Serialises the whole bean, including the nested login and SCL beans, as one element
			// tree with no parent.
			return write(this, parentQName, factory, null);
		}
	}

	/**
	 * The reply child named return is read as a Result bean through the _return field.
	 */
	public static class SubmitSCLResponse {
		private Result _return;

		public Result get_return() { return _return; }

		public static class Factory {
			public static SubmitSCLResponse parse(XMLStreamReader reader) throws Exception {
				// read skips ahead to the first start tag, so the reader may sit before the
				// response wrapper.
				return read(reader, SubmitSCLResponse.class);
			}
		}
	}

	/**
	 * Having no instance fields, this bean serialises to an empty getVersion element.
	 */
	public static class GetVersion {
		public static final QName MY_QNAME = new QName(NS, "getVersion");

		public OMElement getOMElement(QName parentQName, OMFactory factory) throws ADBException {
			return write(this, parentQName, factory, null);
		}
	}

	public static class GetVersionResponse {
		/**
		 * The version comes back as plain text in the return child.
		 */
		private String _return;

		public String get_return() { return _return; }

		public static class Factory {
			public static GetVersionResponse parse(XMLStreamReader reader) throws Exception {
				return read(reader, GetVersionResponse.class);
			}
		}
	}

	/**
	 * Only the login is sent; write produces
	 * <getConfigurations><loginProperties>...</loginProperties></getConfigurations>.
	 */
	public static class GetConfigurations {
		public static final QName MY_QNAME = new QName(NS, "getConfigurations");

		private LoginProperties loginProperties;

		public void setLoginProperties(LoginProperties v) { loginProperties = v; }

		public OMElement getOMElement(QName parentQName, OMFactory factory) throws ADBException {
			return write(this, parentQName, factory, null);
		}
	}

	public static class GetConfigurationsResponse {
		/**
		 * Each return child in the reply adds one Configuration, in reply order; with none the
		 * array stays null.
		 */
		private Configuration[] _return;

		public Configuration[] get_return() { return _return; }

		public static class Factory {
			public static GetConfigurationsResponse parse(XMLStreamReader reader) throws Exception {
				return read(reader, GetConfigurationsResponse.class);
			}
		}
	}

	public static class GetElementSummary {
		private LoginProperties loginProperties;
		private SCL scl;

		public void setLoginProperties(LoginProperties v) { loginProperties = v; }
		public void setScl(SCL v) { scl = v; }
	}

	public static class GetElementDetail {
		private LoginProperties loginProperties;
		private SCL scl;

		public void setLoginProperties(LoginProperties v) { loginProperties = v; }
		public void setScl(SCL v) { scl = v; }
	}

	/** Fault payload held by EndevorServiceException. */
	public static class EndevorServiceE {
	}

	// ---- data types

	public static class LoginProperties {
		/**
		 * Written in declaration order as dataSource, userId, password; null fields are left out
		 * of the request.
		 */
		private String dataSource;
		private String userId;
		private String password;

		public void setDataSource(String v) { dataSource = v; }
		public void setUserId(String v) { userId = v; }
		public void setPassword(String v) { password = v; }
	}

	public static class SCL {
		private String statement;
		private String wsParameters;
		/**
		 * Each entry becomes its own attachments element inside scl; read and write treat the
		 * array the same way.
		 */
		private Attachments[] attachments;

		public String getStatement() { return statement; }
		public void setStatement(String v) { statement = v; }
		public void setWsParameters(String v) { wsParameters = v; }
		public void setAttachments(Attachments[] v) { attachments = v; }

		/**
		 * Each call copies into a new array one longer, so an array passed to setAttachments is
		 * not changed. For example, null becomes [v], and [a] becomes a new [a, v].
		 */
		public void addAttachments(Attachments v) {
			Attachments[] a = attachments == null ? new Attachments[1] : java.util.Arrays.copyOf(attachments, attachments.length + 1);
			a[a.length - 1] = v;
			attachments = a;
		}
	}

	public static class Attachments {
		/**
		 * The wire name is exactly DDName, case included, since read compares local names
		 * case-sensitively.
		 */
		private String DDName;
		private String contentType;
		/**
		 * Carries the DD content, written as an optimizable binary node and read back from either
		 * an XOP part or base64 text.
		 */
		private DataHandler DD;

		public String getDDName() { return DDName; }
		public void setDDName(String v) { DDName = v; }
		public void setContentType(String v) { contentType = v; }
		public DataHandler getDD() { return DD; }
		public void setDD(DataHandler v) { DD = v; }
	}

	/**
	 * The return code stays text; WSUtils.determineResult parses it and treats a non-number as an
	 * error.
	 */
	public static class Result {
		private String returnCode;
		private String reasonCode;
		private String message;
		private String report;
		private Attachments[] attachments;

		public String getReturnCode() { return returnCode; }
		public String getReasonCode() { return reasonCode; }
		public String getMessage() { return message; }
		/**
		 * The only setter, used by WSUtils.determineResult to append the report and message texts
		 * after a call.
		 */
		public void setMessage(String v) { message = v; }
		public String getReport() { return report; }
		public Attachments[] getAttachments() { return attachments; }
	}

	public static class Configuration {
		private String name;
		private String description;
		private String status;
		private String message;

		public String getName() { return name; }
		public String getDescription() { return description; }
		public String getStatus() { return status; }
		public String getMessage() { return message; }
	}

	/**
	 * All values, including stgNum, stay text as the reply sends them.
	 */
	public static class Type {
		private String typeName;
		private String envName;
		private String stgId;
		private String sysName;
		private String stgName;
		private String stgNum;
		private String fileExt;
		private String dataFormat;
		private String description;
		private String dfltProcGrp;

		public String getTypeName() { return typeName; }
		public String getEnvName() { return envName; }
		public String getStgId() { return stgId; }
		public String getSysName() { return sysName; }
		public String getStgName() { return stgName; }
		public String getStgNum() { return stgNum; }
		public String getFileExt() { return fileExt; }
		public String getDataFormat() { return dataFormat; }
		public String getDescription() { return description; }
		public String getDfltProcGrp() { return dfltProcGrp; }
	}

	/**
	 * Filled only from replies; there are no setters.
	 */
	public static class ProcessorGroup {
		private String procGrpName;
		private String typeName;
		private String envName;
		private String sysName;
		private String stgId;
		private String procType;
		private String description;

		public String getProcGrpName() { return procGrpName; }
		public String getTypeName() { return typeName; }
		public String getEnvName() { return envName; }
		public String getSysName() { return sysName; }
		public String getStgId() { return stgId; }
		public String getProcType() { return procType; }
		public String getDescription() { return description; }
	}

	/** Subclassed by model.UIElementSummary. */
	public static class ElementSummary implements java.io.Serializable {
		/**
		 * The class is Serializable, so every field type here, Calendar included, must be
		 * serializable too.
		 */
		private static final long serialVersionUID = 1L;

		private String envName;
		private String sysName;
		private String sbsName;
		private String fullElmName;
		private String typeName;
		private String stgName;
		private String stgNum;
		private String stgSeqNum;
		private String stgId;
		private String procGrpName;
		/**
		 * updtDate and chgDate have no setters; they are set only by read from a reply.
		 */
		private Calendar updtDate;
		private String signoutId;
		private String elmVv;
		private String elmLl;
		private String cmpntVv;
		private String cmpntLl;
		/**
		 * When the reply leaves out one of these int children, the value is Integer.MIN_VALUE, not
		 * 0.
		 */
		private int rcdCnt;
		private int rcdNum;
		private String chgVv;
		private String chgLl;
		private String chgUsrid;
		private Calendar chgDate;
		private int numStmts;
		private int numInsert;
		private int numDelete;
		private String sync;
		private String ccid;
		private String comment;

		public String getEnvName() { return envName; }
		public void setEnvName(String v) { envName = v; }
		public String getSysName() { return sysName; }
		public void setSysName(String v) { sysName = v; }
		public String getSbsName() { return sbsName; }
		public void setSbsName(String v) { sbsName = v; }
		public String getFullElmName() { return fullElmName; }
		public void setFullElmName(String v) { fullElmName = v; }
		public String getTypeName() { return typeName; }
		public void setTypeName(String v) { typeName = v; }
		public String getStgName() { return stgName; }
		public void setStgName(String v) { stgName = v; }
		public String getStgNum() { return stgNum; }
		public void setStgNum(String v) { stgNum = v; }
		public String getStgSeqNum() { return stgSeqNum; }
		public void setStgSeqNum(String v) { stgSeqNum = v; }
		public String getStgId() { return stgId; }
		public void setStgId(String v) { stgId = v; }
		public String getProcGrpName() { return procGrpName; }
		public void setProcGrpName(String v) { procGrpName = v; }
		public Calendar getUpdtDate() { return updtDate; }
		public String getSignoutId() { return signoutId; }
		public void setSignoutId(String v) { signoutId = v; }
		public String getElmVv() { return elmVv; }
		public void setElmVv(String v) { elmVv = v; }
		public String getElmLl() { return elmLl; }
		public void setElmLl(String v) { elmLl = v; }
		public String getCmpntVv() { return cmpntVv; }
		public void setCmpntVv(String v) { cmpntVv = v; }
		public String getCmpntLl() { return cmpntLl; }
		public void setCmpntLl(String v) { cmpntLl = v; }
		public int getRcdCnt() { return rcdCnt; }
		public void setRcdCnt(int v) { rcdCnt = v; }
		public int getRcdNum() { return rcdNum; }
		public void setRcdNum(int v) { rcdNum = v; }
		public String getChgVv() { return chgVv; }
		public void setChgVv(String v) { chgVv = v; }
		public String getChgLl() { return chgLl; }
		public void setChgLl(String v) { chgLl = v; }
		public String getChgUsrid() { return chgUsrid; }
		public void setChgUsrid(String v) { chgUsrid = v; }
		public Calendar getChgDate() { return chgDate; }
		public int getNumStmts() { return numStmts; }
		public void setNumStmts(int v) { numStmts = v; }
		public int getNumInsert() { return numInsert; }
		public void setNumInsert(int v) { numInsert = v; }
		public int getNumDelete() { return numDelete; }
		public void setNumDelete(int v) { numDelete = v; }
		public String getSync() { return sync; }
		public void setSync(String v) { sync = v; }
		public String getCcid() { return ccid; }
		public void setCcid(String v) { ccid = v; }
		public String getComment() { return comment; }
		public void setComment(String v) { comment = v; }
	}

	/**
	 * Read-only bean filled by read; absent Calendar and String children stay null and absent int
	 * children Integer.MIN_VALUE.
	 */
	public static class ElementDetail {
		private String fullElmName;
		private String nosource;
		private String siteId;
		private String envName;
		private String stgName;
		private String stgId;
		private String stgNum;
		private String stgSeqNum;
		private String sysName;
		private String sbsName;
		private String typeName;
		private String procGrpName;
		private Calendar updtDate;
		private String signoutId;
		private String elmVv;
		private String elmLl;
		private String cmpntVv;
		private String cmpntLl;
		private String relId;
		private String lastActModElm;
		private String lastAct;
		private String endevorRc;
		private Calendar lastActDate;
		private String lastActUsrid;
		private String lastActCcid;
		private String lastActComment;
		private String elmBaseMbr;
		private Calendar elmBaseDate;
		private int elmBaseNumStmts;
		private String baseVv;
		private String baseLl;
		private String baseCompressed;
		private String baseUsrid;
		private String baseComment;
		private String elmDeltaMbrName;
		private Calendar elmLastLlDate;
		private int elmLastLlNumStmts;
		private String elmLastLlUsrid;
		private String elmLastLlCcid;
		private String elmLastLlComment;
		private int elmLastLlNumInsert;
		private int elmLastLlNumDelete;
		private String elmDeltaFormat;
		private String cmpntMbr;
		private Calendar cmpntDate;
		private int cmpntBaseNumStmts;
		private String cmpntBaseVv;
		private String cmpntBaseLl;
		private String cmpntDeltaMbrName;
		private Calendar cmpntLastLlDate;
		private int cmpntLastLlNumStmts;
		private int cmpntLastLlNumInsert;
		private int cmpntLastLlNumDelete;
		private String cmpntDeltaFormat;
		private String cmpntListMonitor;
		private String cmpntListCopied;
		private String cmpntListLoc;
		private Calendar moveDate;
		private String moveUsrid;
		private String procFlg;
		private String procFailed;
		private Calendar lastProcDate;
		private Calendar generateDate;
		private String generateUsrid;
		private String generateCcid;
		private String generateComment;
		private String failedLit;
		private String procName;
		private String procRc;
		private Calendar retrDate;
		private String retrUsrid;
		private String retrCcid;
		private String retrComment;
		private String pkgIdSource;
		private Calendar pkgExecDateSource;
		private String backedOutOutput;
		private String pkgIdOutput;
		private Calendar pkgExecDateOutput;
		private String pkgId;
		private Calendar lockedDate;
		private String siteIdFrom;
		private String envNameFrom;
		private String sysNameFrom;
		private String sbsNameFrom;
		private String elmFrom;
		private String typeNameFrom;
		private String stgNumFrom;
		private String actThatUpdtFrom;
		private String vvNumFrom;
		private String llNumFrom;
		private String addUpdtDsnPathFrom;
		private String addUpdtMbrFileFrom;
		private String retrDsnPathTo;
		private String retrMbrFileTo;
		private String userData;

		public String getFullElmName() { return fullElmName; }
		public String getNosource() { return nosource; }
		public String getSiteId() { return siteId; }
		public String getEnvName() { return envName; }
		public String getStgName() { return stgName; }
		public String getStgId() { return stgId; }
		public String getStgNum() { return stgNum; }
		public String getStgSeqNum() { return stgSeqNum; }
		public String getSysName() { return sysName; }
		public String getSbsName() { return sbsName; }
		public String getTypeName() { return typeName; }
		public String getProcGrpName() { return procGrpName; }
		public Calendar getUpdtDate() { return updtDate; }
		public String getSignoutId() { return signoutId; }
		public String getElmVv() { return elmVv; }
		public String getElmLl() { return elmLl; }
		public String getCmpntVv() { return cmpntVv; }
		public String getCmpntLl() { return cmpntLl; }
		public String getRelId() { return relId; }
		public String getLastActModElm() { return lastActModElm; }
		public String getLastAct() { return lastAct; }
		public String getEndevorRc() { return endevorRc; }
		public Calendar getLastActDate() { return lastActDate; }
		public String getLastActUsrid() { return lastActUsrid; }
		public String getLastActCcid() { return lastActCcid; }
		public String getLastActComment() { return lastActComment; }
		public String getElmBaseMbr() { return elmBaseMbr; }
		public Calendar getElmBaseDate() { return elmBaseDate; }
		public int getElmBaseNumStmts() { return elmBaseNumStmts; }
		public String getBaseVv() { return baseVv; }
		public String getBaseLl() { return baseLl; }
		public String getBaseCompressed() { return baseCompressed; }
		public String getBaseUsrid() { return baseUsrid; }
		public String getBaseComment() { return baseComment; }
		public String getElmDeltaMbrName() { return elmDeltaMbrName; }
		public Calendar getElmLastLlDate() { return elmLastLlDate; }
		public int getElmLastLlNumStmts() { return elmLastLlNumStmts; }
		public String getElmLastLlUsrid() { return elmLastLlUsrid; }
		public String getElmLastLlCcid() { return elmLastLlCcid; }
		public String getElmLastLlComment() { return elmLastLlComment; }
		public int getElmLastLlNumInsert() { return elmLastLlNumInsert; }
		public int getElmLastLlNumDelete() { return elmLastLlNumDelete; }
		public String getElmDeltaFormat() { return elmDeltaFormat; }
		public String getCmpntMbr() { return cmpntMbr; }
		public Calendar getCmpntDate() { return cmpntDate; }
		public int getCmpntBaseNumStmts() { return cmpntBaseNumStmts; }
		public String getCmpntBaseVv() { return cmpntBaseVv; }
		public String getCmpntBaseLl() { return cmpntBaseLl; }
		public String getCmpntDeltaMbrName() { return cmpntDeltaMbrName; }
		public Calendar getCmpntLastLlDate() { return cmpntLastLlDate; }
		public int getCmpntLastLlNumStmts() { return cmpntLastLlNumStmts; }
		public int getCmpntLastLlNumInsert() { return cmpntLastLlNumInsert; }
		public int getCmpntLastLlNumDelete() { return cmpntLastLlNumDelete; }
		public String getCmpntDeltaFormat() { return cmpntDeltaFormat; }
		public String getCmpntListMonitor() { return cmpntListMonitor; }
		public String getCmpntListCopied() { return cmpntListCopied; }
		public String getCmpntListLoc() { return cmpntListLoc; }
		public Calendar getMoveDate() { return moveDate; }
		public String getMoveUsrid() { return moveUsrid; }
		public String getProcFlg() { return procFlg; }
		public String getProcFailed() { return procFailed; }
		public Calendar getLastProcDate() { return lastProcDate; }
		public Calendar getGenerateDate() { return generateDate; }
		public String getGenerateUsrid() { return generateUsrid; }
		public String getGenerateCcid() { return generateCcid; }
		public String getGenerateComment() { return generateComment; }
		public String getFailedLit() { return failedLit; }
		public String getProcName() { return procName; }
		public String getProcRc() { return procRc; }
		public Calendar getRetrDate() { return retrDate; }
		public String getRetrUsrid() { return retrUsrid; }
		public String getRetrCcid() { return retrCcid; }
		public String getRetrComment() { return retrComment; }
		public String getPkgIdSource() { return pkgIdSource; }
		public Calendar getPkgExecDateSource() { return pkgExecDateSource; }
		public String getBackedOutOutput() { return backedOutOutput; }
		public String getPkgIdOutput() { return pkgIdOutput; }
		public Calendar getPkgExecDateOutput() { return pkgExecDateOutput; }
		public String getPkgId() { return pkgId; }
		public Calendar getLockedDate() { return lockedDate; }
		public String getSiteIdFrom() { return siteIdFrom; }
		public String getEnvNameFrom() { return envNameFrom; }
		public String getSysNameFrom() { return sysNameFrom; }
		public String getSbsNameFrom() { return sbsNameFrom; }
		public String getElmFrom() { return elmFrom; }
		public String getTypeNameFrom() { return typeNameFrom; }
		public String getStgNumFrom() { return stgNumFrom; }
		public String getActThatUpdtFrom() { return actThatUpdtFrom; }
		public String getVvNumFrom() { return vvNumFrom; }
		public String getLlNumFrom() { return llNumFrom; }
		public String getAddUpdtDsnPathFrom() { return addUpdtDsnPathFrom; }
		public String getAddUpdtMbrFileFrom() { return addUpdtMbrFileFrom; }
		public String getRetrDsnPathTo() { return retrDsnPathTo; }
		public String getRetrMbrFileTo() { return retrMbrFileTo; }
		public String getUserData() { return userData; }
	}

	/**
	 * The Result and each type child are read from the same reply element; a reply with no type
	 * children leaves the array null.
	 */
	public static class ResultType {
		private Result result;
		private Type[] type;

		public Result getResult() { return result; }
		public Type[] getType() { return type; }
	}

	/**
	 * Same shape as ResultType, holding processor groups instead of types.
	 */
	public static class ResultProcessorGroup {
		private Result result;
		private ProcessorGroup[] processorGroup;

		public Result getResult() { return result; }
		public ProcessorGroup[] getProcessorGroup() { return processorGroup; }
	}

	/**
	 * Returned to receiveResultgetElementSummary on the worker thread started by
	 * startgetElementSummary.
	 */
	public static class ResultElementSummary {
		private Result result;
		private ElementSummary[] elementSummary;

		public Result getResult() { return result; }
		public ElementSummary[] getElementSummary() { return elementSummary; }
	}

	/**
	 * Returned to receiveResultgetElementDetail on the worker thread started by
	 * startgetElementDetail.
	 */
	public static class ResultElementDetail {
		private Result result;
		private ElementDetail[] elementDetail;

		public Result getResult() { return result; }
		public ElementDetail[] getElementDetail() { return elementDetail; }
	}

	// Results of operations this client never calls; named by EndevorServiceCallbackHandler.
	public static class ResultDestination {}
	/**
	 * With no fields, read would build any of these as an empty instance and skip every child.
	 */
	public static class ResultSystem {}
	public static class ResultSubSystem {}
	public static class ResultPackageApproverGroup {}
	public static class ResultApproverGroup {}
	public static class ResultElementBasic {}
	public static class ResultPackageActionSummary {}
	public static class ResultPackageSCL {}
	public static class ResultEnvironment {}
	public static class ResultStage {}
	public static class ResultDataSet {}
	public static class ResultPackageShip {}
	public static class ResultApproverGroupJunction {}
	public static class ResultPackage {}
}
