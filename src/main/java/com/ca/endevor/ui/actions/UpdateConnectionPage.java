package com.ca.endevor.ui.actions;

import com.ca.endevor.model.ActionThrottle;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.wizards.AbstractWizardPage;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Enter the userId, password and CMEW URL of the repo to connect to.
 */
public class UpdateConnectionPage extends AbstractWizardPage 
{
  public static final String PAGE_ID = "com.ca.endevor.updatePage";
    
  /** 
   * This is the node that serves as a root node to this repository
   * in the tree.
   */
  private RepositoryNode repositoryNode;    
    
  // Components on the connection page.
  private Composite composite;
  private Connection connection = null;
  private Text useridField;
    private Text passwordField;

    private Text cmewUrlField;
    

  /**
   * @param pageName
   * @param title
   * @param titleImage
   * @param repositoryNode
   */
  public UpdateConnectionPage(String pageName,
                                String title,
                                ImageDescriptor titleImage,
                                RepositoryNode repositoryNode)
  {
    super(pageName, title, titleImage);
    this.repositoryNode = repositoryNode;
    this.setDescription(UIPlugin.bind("CAUpdatePage.description"));
  } // end UpdateConnectionPage(String, String, ImageDescriptor, RepositoryNode)
    

  /**
   * @see IDialogPage#createControl(Composite)
   */
  public void createControl(Composite parent)
  {
    composite = createComposite(parent, 2);

    // Add empty labels as spacing.
    createLabel(composite, "");

    createLabel(composite, "");
    
    String hostName = repositoryNode.getNodeName();

    // Look up the connection we are editing.
    connection = ConnectionList.getInstance().getConnection(hostName);
    
    // The fields are created only when a connection is stored under this host name.
    if (connection != null)
    {
       createLabel(composite, UIPlugin.bind("CAUpdatePage.userid"));
       
       // Create the text field.
       useridField = createTextField(composite);
       
       useridField.setText(connection.getUserName());
       
       createLabel(composite, UIPlugin.bind("CAUpdatePage.password"));

       // Create the password field.
       passwordField = createTextField(composite);

       // Set the password echo char so that any entered string
       // shows up as asterisks (*).
       passwordField.setEchoChar('*');

       // The stored password is shown masked by the echo char.
       passwordField.setText(connection.getUserPassword());
       
       createLabel(composite, UIPlugin.bind("CAUpdatePage.cmewUrl"));   
   
     // Create the text field.
     cmewUrlField = createTextField(composite);
   
     cmewUrlField.setText(connection.getCmewURL());
       
    }    

    // Set even when no connection exists, so the page always has a control.
    setControl(composite);

    updateWidgetEnablements();
  } // end createControl(Composite)
    

  /**
   * This method is called when the user selects the 
   * Finish button in the update repository dialog. The user should have
   * entered userid, password and the CMEW URL of the Endevor Web server. 
   * The edited connection is now updated with these values.
   * 
   * @return always true.
   */
  @Override
  public boolean finish()
  {                      
    if (connection == null)
    {
      return true;
    }
    String sclmURL = cmewUrlField.getText().trim();

    //    If the last character is a slash, remove it.
        if (sclmURL.endsWith("/"))
        {
            sclmURL = sclmURL.substring(0, sclmURL.lastIndexOf("/"));    
        }
    
    if(connection != null)
    {
       // The user ID and password are stored upper-cased, whatever case was typed.
       String theUserID = useridField.getText().toUpperCase();
       connection.setUserName(theUserID);
       connection.setUserPassword(passwordField.getText().toUpperCase());
       // The throttle key is built after the new user name and password are set but before the URL
       // changes.
       ActionThrottle.getInstance().addRepo(ActionThrottle.getInstance().buildKey(connection));
       connection.setCmewURL(sclmURL);
    
    }           
    // Returns true even when no connection was found and nothing changed.
    return true;
  } // end finish()
    
}
