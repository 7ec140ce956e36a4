package LorreLix.DataModel.Account;

/**
 * Empty base type with no fields or methods of its own; DeviceAttrView adds the properties.
 */
public class DeviceAttr {

}
