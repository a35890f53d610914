/*
 * Keeps three public String fields with plain getters and setters that store and return each value
 * unchanged. The class is not Serializable and sets no defaults, so all three start null.
 */
package com.RenviVex.Model;

public class UsersRecepients
{
    public String RecepientsIDs,RecepientsNames,RecepientsTypes;

    public String getRecepientsIDs()
    {
        return RecepientsIDs;
    }

    public void setRecepientsIDs(String recepientsIDs)
    {
        RecepientsIDs = recepientsIDs;
    }

    public String getRecepientsNames()
    {
        return RecepientsNames;
    }

    public void setRecepientsNames(String recepientsNames)
    {
        RecepientsNames = recepientsNames;
    }

    public String getRecepientsTypes()
    {
        return RecepientsTypes;
    }

    public void setRecepientsTypes(String recepientsTypes)
    {
        RecepientsTypes = recepientsTypes;
    }
}
