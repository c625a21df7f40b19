/*
 * Immutable set of package selection criteria: a name pattern, a Status holding eight per-status
 * flags, and one code each for package type, promotion state and enterprise flag. Every field is
 * final and set only in a constructor, and Status follows the same pattern. Status.getStatusList
 * turns the flags into status names, with null standing for the case where every status is
 * selected.
 */
package com.ca.endevor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * PackageFilter is an immutable object to use Package filtering based on Package status, name, type etc.
 */
public final class PackageFilter {

    /**
     * Status names in the order getStatusList emits them. Its values().length is what
     * getStatusList compares against, so a constant added here without a matching flag in Status
     * means the all-selected case would no longer return null.
     */
    public enum packageStatusList {
        INEDIT, INAPPROVAL, APPROVED, INEXECUTION, EXECUTED, COMMITTED, DENIED, EXECFAILED
    }

    // package type which reflects the scope of the package
    public static enum PackageType {
        A, // TYPE_ALL
        S, // TYPE_SHARED
        E // TYPE_EXCLUSIVE
    }

    // package promotion state, determining if the package can be promoted
    public static enum PackagePromotion {
        A, // PROMO_ALL
        P, // PROMO_PROMOTABLE
        X // PROMO_NONPROMOTABLE
    }

    // enterprise package indicator, allowing to filter on Enterprise packages
    public static enum EnterprisePackage {
        A, // Enterprise flag not used in filter
        E, // only ENTERPRISE packages
        X // only NONENTERPRISE packages
    }

    /**
     * Each flag is true when packages in that status are to be included.
     */
    public static final class Status {
        private final boolean inedit; // in edit status
        private final boolean inapproval; // in approval status
        private final boolean approved; // approved status
        private final boolean inexecution; // in execution status
        private final boolean executed; // executed status
        private final boolean committed; // committed status
        private final boolean denied;
        private final boolean execfailed; // execution failed

        public Status(boolean inedit, boolean inapproval, boolean approved, boolean inexecution, boolean executed, boolean committed, boolean denied,
            boolean execfailed) {
            super();
            this.inedit = inedit;
            this.inapproval = inapproval;
            this.approved = approved;
            this.inexecution = inexecution;
            this.executed = executed;
            this.committed = committed;
            this.denied = denied;
            this.execfailed = execfailed;
        }

        /**
         * Including every status is the unrestricted case, for which getStatusList returns null.
         */
        public Status() {
            this.inedit = true;
            this.inapproval = true;
            this.approved = true;
            this.inexecution = true;
            this.executed = true;
            this.committed = true;
            this.denied = true;
            this.execfailed = true;
        }

        public boolean isInedit() {
            return inedit;
        }

        public boolean isInapproval() {
            return inapproval;
        }

        public boolean isApproved() {
            return approved;
        }

        public boolean isInexecution() {
            return inexecution;
        }

        public boolean isExecuted() {
            return executed;
        }

        public boolean isCommitted() {
            return committed;
        }

        public boolean isDenied() {
            return denied;
        }

        public boolean isExecfailed() {
            return execfailed;
        }

        /**
         * Collects the names of the set flags in enum order. With only approved and executed set
         * it returns {"APPROVED", "EXECUTED"}. With no flag set it returns an empty array, not
         * null. With all eight set the size equals the constant count, and it returns null
         * instead.
         */
        public String[] getStatusList() {
            List<String> statusList = new ArrayList<String>();
            if (isInedit()) {
                statusList.add(packageStatusList.INEDIT.toString());
            }
            if (isInapproval()) {
                statusList.add(packageStatusList.INAPPROVAL.toString());
            }
            if (isApproved()) {
                statusList.add(packageStatusList.APPROVED.toString());
            }
            if (isInexecution()) {
                statusList.add(packageStatusList.INEXECUTION.toString());
            }
            if (isExecuted()) {
                statusList.add(packageStatusList.EXECUTED.toString());
            }
            if (isCommitted()) {
                statusList.add(packageStatusList.COMMITTED.toString());
            }
            if (isDenied()) {
                statusList.add(packageStatusList.DENIED.toString());
            }
            if (isExecfailed()) {
                statusList.add(packageStatusList.EXECFAILED.toString());
            }

            // Check if statuslist has all the packages status values listed..
            if (statusList.size() < packageStatusList.values().length) {
                return statusList.toArray(new String[statusList.size()]);
            }

            // Reached only when every flag is set, so callers must treat null as all statuses
            // selected.
            return null;
        }
    }

    private final String packageName;
    private final Status packageStatus;
    private final PackageType packageType;
    private final PackagePromotion packagePromotion;
    private final EnterprisePackage enterprisePackage;

    /**
     * Default filter: name "*", every status, and code A for type, promotion and enterprise flag,
     * which the enum comments describe as all types, all promotion states and enterprise flag not
     * used.
     */
    public PackageFilter() {
        packageName = "*"; //$NON-NLS-1$
        packageStatus = new Status();
        packageType = PackageType.A;
        packagePromotion = PackagePromotion.A;
        enterprisePackage = EnterprisePackage.A;
    }

    /**
     * Stores each argument exactly as given, with no checks or defaults, so a null passed here
     * comes back unchanged from the matching getter.
     */
    public PackageFilter(String packageName, Status packageStatus, PackageType packageType, PackagePromotion packagePromotion, EnterprisePackage enterprisePackage) {
        super();
        this.packageName = packageName;
        this.packageStatus = packageStatus;
        this.packageType = packageType;
        this.packagePromotion = packagePromotion;
        this.enterprisePackage = enterprisePackage;
    }

    public String getPackageName() {
        return packageName;
    }

    public Status getPackageStatus() {
        return packageStatus;
    }

    public PackageType getPackageType() {
        return packageType;
    }

    public PackagePromotion getPackagePromotion() {
        return packagePromotion;
    }

    public EnterprisePackage getEnterprisePackage() {
        return enterprisePackage;
    }

}
