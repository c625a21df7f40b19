/*
 * Checked exception for Endevor service faults. Besides the usual message and cause constructors,
 * it can carry the fault payload as an EndevorServiceE, attached after construction through
 * setFaultMessage().
 */
package com.ca.endevor.service.stub;

public class EndevorServiceException extends Exception{
    
    private static final long serialVersionUID = 1371467895144L;
    
    /**
     * Null until setFaultMessage() is called.
     */
    private com.ca.endevor.service.stub.EndevorServiceStub.EndevorServiceE faultMessage;

    
        /**
         * The no-argument form uses the class name as its message.
         */
        public EndevorServiceException() {
            super("EndevorServiceException");
        }

        public EndevorServiceException(java.lang.String s) {
           super(s);
        }

        public EndevorServiceException(java.lang.String s, java.lang.Throwable ex) {
          super(s, ex);
        }

        public EndevorServiceException(java.lang.Throwable cause) {
            super(cause);
        }
    

    public void setFaultMessage(com.ca.endevor.service.stub.EndevorServiceStub.EndevorServiceE msg){
       faultMessage = msg;
    }
    
    public com.ca.endevor.service.stub.EndevorServiceStub.EndevorServiceE getFaultMessage(){
       return faultMessage;
    }
}
