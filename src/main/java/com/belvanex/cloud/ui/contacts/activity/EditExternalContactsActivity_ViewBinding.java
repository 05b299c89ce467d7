/*
 * Finds the external-contact edit screen's widgets under a root view and stores them in the
 * activity's fields. It also wires click listeners that forward to the activity's save, delete,
 * primary, edit, back and share-area methods. The two-argument constructor does every lookup and
 * listener setup in one pass, and the one-argument form passes in the activity window's decor view
 * as the root. Each clickable view is kept in its own private field so that unbind() can detach
 * its listener later. unbind() may run only once; after it, the activity's bound view fields are
 * null.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.belvanex.cloud.R;

public class EditExternalContactsActivity_ViewBinding implements Unbinder
{
    /**
     * The bound activity, held until unbind(); a null value is how unbind() detects that the
     * bindings were already cleared.
     */
    private EditExternalContactsActivity target;
    /**
     * These nine fields keep the views that received click listeners in the constructor, one per
     * setOnClickListener call, so unbind() can remove each listener.
     */
    private View view7f0907b8;
    private View view7f0900bc;
    private View view7f09045f;
    private View view7f09045a;
    private View view7f090403;
    private View view7f090424;
    private View view7f0903e3;
    private View view7f09045b;
    private View view7f09040c;

    public EditExternalContactsActivity_ViewBinding( EditExternalContactsActivity activity )
    {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found beneath it.
        this( activity , activity.getWindow().getDecorView() );
    }

    public EditExternalContactsActivity_ViewBinding( final EditExternalContactsActivity target ,
            final View view )
    {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted description names the field in that error message.
        target.tvTitle = Utils.findRequiredViewAsType( view , R.id.tv_title , "field 'tvTitle'" ,
                TextView.class );
        // tv_save is both a field and a click target, so it is found once as a plain View, then
        // cast for the field, and the same object gets the listener.
        View view2 = Utils.findRequiredView( view , R.id.tv_save , "field 'tvSave' and method 'save'" );
        target.tvSave = Utils.castView( view2 , R.id.tv_save , "field 'tvSave'" , TextView.class );
        view7f0907b8 = view2;
        // Butter Knife's DebouncingOnClickListener suppresses rapid repeated clicks, so a double
        // tap does not call save() twice.
        view2.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.save();
            }
        } );
        target.etContactsName = Utils.findRequiredViewAsType( view , R.id.et_name , "field 'etContactsName'" ,
                EditText.class );
        target.etContactsCompany = Utils.findRequiredViewAsType( view , R.id.et_contacts_company , "field 'etContactsCompany'" ,
                EditText.class );
        target.etContactsPosition = Utils.findRequiredViewAsType( view , R.id.et_contacts_position , "field 'etContactsPosition'" ,
                EditText.class );
        target.etContactsMail = Utils.findRequiredViewAsType( view , R.id.et_contacts_mail , "field 'etContactsMail'" ,
                EditText.class );
        target.tv_primary = Utils.findRequiredViewAsType( view , R.id.tv_primary , "field 'tv_primary'" ,
                TextView.class );
        target.tv_share_area = Utils.findRequiredViewAsType( view , R.id.tv_share_area , "field 'tv_share_area'" ,
                TextView.class );
        target.labelsView = Utils.findRequiredViewAsType( view , R.id.labels , "field 'labelsView'" ,
                LabelsView.class );
        target.et_contacts_phone = Utils.findRequiredViewAsType( view , R.id.et_contacts_phone , "field 'et_contacts_phone'" ,
                EditText.class );
        View view3;
        view3 = Utils.findRequiredView( view , R.id.ll_del_external_contacts , "field 'll_del_external_contacts' and method 'delExternalContacts'" );
        target.ll_del_external_contacts = Utils.castView( view3 , R.id.ll_del_external_contacts , "field 'll_del_external_contacts'" , LinearLayout.class );
        view7f09045f = view3;
        view3.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.delExternalContacts();
            }
        } );
        target.et_contacts_address = Utils.findRequiredViewAsType( view , R.id.et_contacts_address , "field 'et_contacts_address'" ,
                EditText.class );
        View view4;
        // The primary row and its select icon below are separate views that both call primary(),
        // so tapping either triggers the same action; each gets its own stored field so both
        // listeners can be cleared.
        view4 = Utils.findRequiredView( view , R.id.ll_contacts_primary , "field 'll_contacts_primary' and method 'primary'" );
        target.ll_contacts_primary = Utils.castView( view4 , R.id.ll_contacts_primary , "field 'll_contacts_primary'" , LinearLayout.class );
        view7f09045a = view4;
        view4.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.primary();
            }
        } );
        View view5;
        view5 = Utils.findRequiredView( view , R.id.iv_primary_select , "field 'iv_primary_select' and method 'primary'" );
        target.iv_primary_select = Utils.castView( view5 , R.id.iv_primary_select , "field 'iv_primary_select'" , ImageView.class );
        view7f090403 = view5;
        view5.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.primary();
            }
        } );
        View view6;
        // The two edit rows have no activity field and are bound only for clicks; both call
        // edit().
        view6 = Utils.findRequiredView( view , R.id.ll_edit_second , "method 'edit'" );
        view7f090424 = view6;
        view6.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.edit();
            }
        } );
        View view7;
        view7 = Utils.findRequiredView( view , R.id.ll_edit_first , "method 'edit'" );
        view7f0903e3 = view7;
        view7.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.edit();
            }
        } );
        View view8;
        view8 = Utils.findRequiredView( view , R.id.back , "method 'back'" );
        view7f0900bc = view8;
        view8.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.back();
            }
        } );
        View view9;
        // The two share-area rows, like the edit rows, are bound only for clicks and both call
        // shareArea().
        view9 = Utils.findRequiredView( view , R.id.ll_share_area_first , "method 'shareArea'" );
        view7f09045b = view9;
        view9.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.shareArea();
            }
        } );
        View view10 = Utils.findRequiredView( view , R.id.ll_share_area_second , "method 'shareArea'" );
        view7f09040c = view10;
        view10.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.shareArea();
            }
        } );
    }

    @Override
    public void unbind()
    {
        // Reading the field into a local lets the method clear this.target early and still use the
        // activity afterwards.
        EditExternalContactsActivity target = this.target;
        if ( target == null )
        {
            // A second unbind() call fails here instead of dereferencing null view fields further
            // down.
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;
        // Nulling the activity's fields drops its references to the views, so they can be released
        // even if the activity object lives on.
        target.tvTitle = null;
        target.tvSave = null;
        target.etContactsName = null;
        target.etContactsCompany = null;
        target.etContactsPosition = null;
        target.etContactsMail = null;
        target.tv_primary = null;
        target.tv_share_area = null;
        target.labelsView = null;
        target.et_contacts_phone = null;
        target.ll_del_external_contacts = null;
        target.et_contacts_address = null;
        target.ll_contacts_primary = null;
        target.iv_primary_select = null;
        // Each anonymous listener captures the final target parameter, so detaching it also breaks
        // the view's link back to the activity.
        this.view7f0907b8.setOnClickListener( null );
        this.view7f0907b8 = null;
        this.view7f09045f.setOnClickListener( null );
        this.view7f09045f = null;
        this.view7f09045a.setOnClickListener( null );
        this.view7f09045a = null;
        this.view7f090403.setOnClickListener( null );
        this.view7f090403 = null;
        this.view7f090424.setOnClickListener( null );
        this.view7f090424 = null;
        this.view7f0903e3.setOnClickListener( null );
        this.view7f0903e3 = null;
        this.view7f0900bc.setOnClickListener( null );
        this.view7f0900bc = null;
        this.view7f09045b.setOnClickListener( null );
        this.view7f09045b = null;
        this.view7f09040c.setOnClickListener( null );
        this.view7f09040c = null;
    }
}
