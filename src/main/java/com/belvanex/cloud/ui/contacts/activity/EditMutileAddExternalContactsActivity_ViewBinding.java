/*
 * Finds the batch-add edit screen's title, save button and six text inputs under a root view and
 * stores them in the activity's fields. Clicks on save and back are routed to the activity's
 * save() and back(). Only these two clickable views are stored, so unbind() can detach exactly
 * their listeners before dropping every reference. The constructor that takes only the activity
 * uses the window's decor view as the root.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class EditMutileAddExternalContactsActivity_ViewBinding implements Unbinder
{
    /**
     * The bound activity; unbind() sets it to null and uses that null to refuse a second call.
     */
    private EditMutileAddExternalContactsActivity target;
    private View view7f0907b8;
    private View view7f0900bc;

    public EditMutileAddExternalContactsActivity_ViewBinding( EditMutileAddExternalContactsActivity activity )
    {
        this( activity , activity.getWindow().getDecorView() );
    }

    public EditMutileAddExternalContactsActivity_ViewBinding( final EditMutileAddExternalContactsActivity target ,
            final View view )
    {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType( view , R.id.tv_title , "field 'tvTitle'" ,
                TextView.class );
        // tv_save serves as both a field and a click target, so it is looked up once, cast for the
        // field, and stored for unbind().
        View view2 = Utils.findRequiredView( view , R.id.tv_save , "field 'tvSave' and method 'save'" );
        target.tvSave = Utils.castView( view2 , R.id.tv_save , "field 'tvSave'" , TextView.class );
        view7f0907b8 = view2;
        // Butter Knife's DebouncingOnClickListener suppresses rapid repeated taps, so the
        // activity's save() is not run twice by one double tap.
        view2.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.save();
            }
        } );
        // Each required lookup throws if the id is missing or the view has the wrong type, naming
        // the field from the quoted description.
        target.et_name = Utils.findRequiredViewAsType( view , R.id.et_name , "field 'et_name'" , EditText.class );
        target.et_contacts_phone = Utils.findRequiredViewAsType( view , R.id.et_contacts_phone , "field 'et_contacts_phone'" ,
                EditText.class );
        target.et_contacts_company = Utils.findRequiredViewAsType( view , R.id.et_contacts_company , "field 'et_contacts_company'" ,
                EditText.class );
        target.et_contacts_position = Utils.findRequiredViewAsType( view , R.id.et_contacts_position , "field 'et_contacts_position'" ,
                EditText.class );
        target.et_contacts_mail = Utils.findRequiredViewAsType( view , R.id.et_contacts_mail , "field 'et_contacts_mail'" ,
                EditText.class );
        target.et_contacts_address = Utils.findRequiredViewAsType( view , R.id.et_contacts_address , "field 'et_contacts_address'" ,
                EditText.class );
        View view3;
        // The back view has no activity field and is bound only for its click.
        view3 = Utils.findRequiredView( view , R.id.back , "method 'back'" );
        view7f0900bc = view3;
        view3.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.back();
            }
        } );
    }

    @Override
    public void unbind()
    {
        EditMutileAddExternalContactsActivity target = this.target;
        // Calling unbind() a second time throws here.
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;
        target.tvTitle = null;
        target.tvSave = null;
        target.et_name = null;
        target.et_contacts_phone = null;
        target.et_contacts_company = null;
        target.et_contacts_position = null;
        target.et_contacts_mail = null;
        target.et_contacts_address = null;
        // The listeners capture the final target parameter, so clearing them removes the views'
        // remaining references to the activity.
        this.view7f0907b8.setOnClickListener( null );
        this.view7f0907b8 = null;
        this.view7f0900bc.setOnClickListener( null );
        this.view7f0900bc = null;
    }
}
