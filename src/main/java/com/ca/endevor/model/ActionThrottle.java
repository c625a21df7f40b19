/*
 * Controls requests to the Endevor service for each connection key, so that only one thread makes
 * the first request while the others wait. Each key maps to a RepositoryPacket whose condition
 * goes from FIRSTTIME to ORANGE when a caller claims the request, then to GREEN or RED when that
 * request ends. It goes back to FIRSTTIME through addRepo, setRepoFirsttimeCondition or a failed
 * getAllRepoData. The four request methods follow one pattern: claim or wait on the packet, make
 * the service call unless the key is RED, set the condition from the return and reason codes, and
 * store the packet again.
 */
package com.ca.endevor.model;

import com.ca.endevor.element.ActionOption;
import com.ca.endevor.element.EndevorProcessorGroupDescriptor;
import com.ca.endevor.element.EndevorTypeDescriptor;
import com.ca.endevor.service.InventorySCLActions;
import com.ca.endevor.service.ServiceReturnInfo;
import com.ca.endevor.service.getElementDetailActions;
import com.ca.endevor.service.getProcessorGroupActions;
import com.ca.endevor.service.getTypeActions;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ActionThrottle {
	/**
	 * Packet conditions: FIRSTTIME means no request has finished yet, ORANGE means one request is
	 * running, GREEN means requests go straight through, and RED means requests are refused.
	 */
	public static final int ORANGE = 2;
	public static final int GREEN = 0;
	public static final int RED =3;
	public static final int FIRSTTIME = -1;
	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	static ActionThrottle instance = null;
	/**
	 * Keyed by buildKey strings. A key must be registered with addRepo before any request method
	 * runs for it, because a missing key gives a null packet and synchronized on null throws
	 * NullPointerException.
	 */
	private HashMap<String, RepositoryPacket> map;
	/**
	 * Passed unchanged to getRepository; nothing in this class sets it to anything but false.
	 */
	private boolean clean = false;

	private ActionThrottle() {
		map = new HashMap<String, RepositoryPacket>();
	}

	/**
	 * Synchronized so that two threads calling at once cannot create two instances.
	 */
	public static synchronized ActionThrottle getInstance() {
		if (null == instance) {
			instance = new ActionThrottle();
		}
		return instance;
	}

	/**
	 * Registers a key, or replaces its packet, which discards any RED state and reason.
	 */
	public void addRepo(String repoName) {
		RepositoryPacket packet = new RepositoryPacket();
		packet.setCondition(FIRSTTIME);
		map.put(repoName, packet);
	}

	/**
	 * Moves the packet to the new key; if oldKey is absent, null is stored under newKey.
	 */
	public void updateRepo(String oldKey, String newKey) {
		RepositoryPacket packet = map.get(oldKey);
		map.remove(oldKey);
		map.put(newKey, packet);
	}

	public RepositoryPacket getRepo(String repoName) {
		RepositoryPacket packet = map.get(repoName);
		return packet;
	}

	/**
	 * Resets a packet, for example after RED, so that the next request runs again; throws
	 * NullPointerException if the key was never registered.
	 */
	public void setRepoFirsttimeCondition(String repoName) {
		RepositoryPacket packet = map.get(repoName);
		packet.setCondition(FIRSTTIME);
		map.put(repoName, packet);
	}

	/**
	 * Each part is trimmed and joined with "|". For example, user "U1 ", server "host", port
	 * "8080" and data source "DS" give "U1|host|8080|DS".
	 */
	public String buildKey(Connection conn) {
		return conn.getUserName().trim() + "|" + conn.getServerName().trim()
				+ "|" + conn.getPort().trim() + "|"
				+ conn.getDataSource().trim();
	}

	public RepositoryNode getAllRepoData(Connection conn, RepositoryNode node)
			throws Exception {
		RepositoryNode repo = null;
		InventorySCLActions iScl = null;

		ServiceReturnInfo retInfo = new ServiceReturnInfo();
		String mapKey = buildKey(conn);
		RepositoryPacket packet = map.get(mapKey);

		// The first caller on a FIRSTTIME packet claims the request by setting ORANGE. Later
		// callers poll every 100 ms until the claiming thread moves the packet off ORANGE; an
		// interrupt is logged and polling goes on.
		synchronized (packet) {
			if (packet.getCondition() == FIRSTTIME) {
				packet.setCondition(ORANGE);
			} else {
				while (packet.getCondition() == ORANGE) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						UIPlugin.logError(e);
					}
				}
			}
		}

		// After the gate only the claiming thread sees ORANGE. GREEN callers also make the request
		// and RED callers are refused. A caller that sees FIRSTTIME, left by a failed claim,
		// matches no case and gets null.
		switch (packet.getCondition()) {
		case GREEN:
		case ORANGE:
			iScl = new InventorySCLActions();
			try {
				repo = iScl.getRepository(conn, node, retInfo, clean);
			} catch (Exception e) {
				// Only the claiming thread resets to FIRSTTIME. This ends the other threads'
				// polling and lets a later call claim the request again, and the exception still
				// reaches the caller.
				if (packet.getCondition() == ORANGE) {
					packet.setCondition(FIRSTTIME);
				}
				throw e;
			}

			// Return code 20 with reason code 34 turns the key RED and stores the bound message as
			// the reason. Later calls then log that reason and return null until the packet is
			// reset.
			if ((retInfo.getReturnCode() == 20)
					&& (retInfo.getReasonCode() == 34)) {
				packet.setCondition(RED);
				packet.setReason(UIPlugin.bind("ActionThrottle.BadPasswordReasonMsg"));
				map.put(mapKey, packet);
				
			} else {
			// Any other result marks the key GREEN. The package list is refreshed unless the
			// return code is 1000.
			if (retInfo.getReturnCode() != 1000)
				PackageViewController.getInstance().refreshPackageList(conn, true);
			packet.setCondition(GREEN);
			map.put(mapKey, packet);
			}
			
			break;
		case RED:
			repo = null;
			UIPlugin.logError(UIPlugin.bind("ActionThrottle.cancelMsg",conn.getConnectionName())+": "+packet.getReason());
			break;
		default:
		}

		return repo;

	}

	/**
	 * Uses the same gate as getAllRepoData, keyed by the connection that ConnectionList returns
	 * for the project's path; the refusal log names the project.
	 */
	public LinkedList<ElementViewElement> getMapElements(Project proj) {
		LinkedList<ElementViewElement> ret_elmList = null;

		Connection conn = ConnectionList.getInstance().getConnection(proj.getPath());

		ServiceReturnInfo retInfo = new ServiceReturnInfo();
		String mapKey = buildKey(conn);
		RepositoryPacket packet = map.get(mapKey);

		synchronized (packet) {
			if (packet.getCondition() == FIRSTTIME) {
				packet.setCondition(ORANGE);
			} else {
				while (packet.getCondition() == ORANGE) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						UIPlugin.logError(e);
					}
				}
			}
		}

		switch (packet.getCondition()) {
		case GREEN:
		case ORANGE:
			ret_elmList = new getElementDetailActions().getMapElements(proj,retInfo);

			if ((retInfo.getReturnCode() == 20)
					&& (retInfo.getReasonCode() == 34)) {
				packet.setCondition(RED);
				packet.setReason(UIPlugin.bind("ActionThrottle.BadPasswordReasonMsg"));
				
			} else {
				packet.setCondition(GREEN);
				
			}
			map.put(mapKey, packet);
			break;
		case RED:
			ret_elmList = null;
			UIPlugin.logError(UIPlugin.bind("ActionThrottle.cancelMsg",proj.getName())+": "+packet.getReason());
			break;
		default:
			break;
		}

		return ret_elmList;
	}

	/**
	 * Returns the Type objects found for the given name, with every other descriptor field set to
	 * "*". Entries of other types are dropped, a null service result gives an empty list, and a
	 * RED key gives null.
	 */
	public List<EndevorServiceStub.Type> getTypes(Connection conn, String name) {
		ServiceReturnInfo retInfo = new ServiceReturnInfo();
		String mapKey = buildKey(conn);
		RepositoryPacket packet = map.get(mapKey);
		Object[] elements;
		List<EndevorServiceStub.Type> types = new ArrayList<EndevorServiceStub.Type>();

		synchronized (packet) {
			if (packet.getCondition() == FIRSTTIME) {
				packet.setCondition(ORANGE);
			} else {
				while (packet.getCondition() == ORANGE) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						UIPlugin.logError(e);
					}
				}
			}
		}
		EndevorTypeDescriptor desc = new EndevorTypeDescriptor("*", "*", "*",
				"*", name, "*", "*");
		ActionOption actOp = new ActionOption();
		actOp.setSearch(true);
		actOp.setReturnall(true);
		switch (packet.getCondition()) {
		case ORANGE:
		case GREEN:
			elements = new getTypeActions().getEndevorType(desc, actOp,
					conn,true, retInfo);

			if (null == elements) {
				elements = new Object[0];
			}
			for (Object obj : elements) {
				if (obj instanceof EndevorServiceStub.Type) {
					types.add((EndevorServiceStub.Type) obj);
				}
			}

			// The list built above is still returned when this branch sets RED.
			if ((retInfo.getReturnCode() == 20)
					&& (retInfo.getReasonCode() == 34)) {
				packet.setCondition(RED);
				packet.setReason(UIPlugin.bind("ActionThrottle.BadPasswordReasonMsg"));
				
			} else {
				packet.setCondition(GREEN);
				
			}
			map.put(mapKey, packet);
			break;
		case RED:
			types = null;
			UIPlugin.logError(UIPlugin.bind("ActionThrottle.cancelMsg",conn.getConnectionName())+": "+packet.getReason());
			break;
		default:
			break;
		}

		return types;

	}

	/**
	 * Descriptor fields come from the type, with "*" for the subsystem and the last slot; no
	 * search, return all.
	 */
	public List<EndevorServiceStub.ProcessorGroup> getProcGroups(Connection conn, EndevorServiceStub.Type type) {
		ActionOption actOp = new ActionOption();
		actOp.setSearch(false);
		actOp.setReturnall(true);

		return getProcGroups(conn, actOp, new EndevorProcessorGroupDescriptor(type.getEnvName(), type.getStgId(),
					type.getStgName(), type.getStgNum(), type.getSysName(),
					"*", type.getTypeName(), "*"));
	}
	public List<EndevorServiceStub.ProcessorGroup> getProcGroups(Connection conn, Project proj) {
		ActionOption actOp = new ActionOption();
		actOp.setSearch(false);
		actOp.setReturnall(true);

		// Uses the project's stage for both stage fields, "0" for the next one, and "*" for type
		// and the last slot.
		return getProcGroups(conn, actOp, new EndevorProcessorGroupDescriptor(proj.getEnvironment(), proj.getStage(),
					proj.getStage(), "0", proj.getSystem(),
					proj.getSubsystem(), "*", "*"));
	}
	/**
	 * Shared by both overloads and gated like getTypes. It keeps only ProcessorGroup entries whose
	 * proc type is "GEN".
	 */
	public List<EndevorServiceStub.ProcessorGroup> getProcGroups(Connection conn, ActionOption actOp, EndevorProcessorGroupDescriptor desc) {

		ServiceReturnInfo retInfo = new ServiceReturnInfo();
		String mapKey = buildKey(conn);
		RepositoryPacket packet = map.get(mapKey);
		Object[] elements;
		List<EndevorServiceStub.ProcessorGroup> pgs = new ArrayList<EndevorServiceStub.ProcessorGroup>();

		synchronized (packet) {
			if (packet.getCondition() == FIRSTTIME) {
				packet.setCondition(ORANGE);
			} else {
				while (packet.getCondition() == ORANGE) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						UIPlugin.logError(e);
					}
				}
			}
		}
		
		switch (packet.getCondition()) {
		case ORANGE:
		case GREEN:
			elements = new getProcessorGroupActions().getEndevorProcessorGroup(desc, actOp, conn, retInfo);

			if (null == elements) {
				elements = new Object[0];
			}
			for (Object obj : elements) {
				if (obj instanceof EndevorServiceStub.ProcessorGroup && 
					((EndevorServiceStub.ProcessorGroup)obj).getProcType().equals("GEN")) {
					pgs.add((EndevorServiceStub.ProcessorGroup) obj);
				}
			}

			if ((retInfo.getReturnCode() == 20)
					&& (retInfo.getReasonCode() == 34)) {
				packet.setCondition(RED);
				packet.setReason(UIPlugin.bind("ActionThrottle.BadPasswordReasonMsg"));
				
			} else {
				packet.setCondition(GREEN);
				
			}
			map.put(mapKey, packet);
			break;
		case RED:
			pgs = null;
			UIPlugin.logError(UIPlugin.bind("ActionThrottle.cancelMsg",conn.getConnectionName())+": "+packet.getReason());
			break;
		default:
			break;
		}

		return pgs;

	}
}
