"""Unpacks the AARs of target/aar: classes into target/classes, resources through aapt (R and the resource apk)."""
import glob, os, re, shutil, subprocess, zipfile
T = 'target'
X = os.path.join(T, 'aar-x')
shutil.rmtree(os.path.join(T, 'src'), ignore_errors=True)  # the copied sources, laid anew by the build
shutil.rmtree(X, ignore_errors=True)
os.makedirs(os.path.join(T, 'classes'), exist_ok=True)
pkgs = []
for aar in sorted(glob.glob(os.path.join(T, 'aar', '*.aar'))):
    d = os.path.join(X, os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(os.path.join(T, 'classes'))
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read())
    if m and os.path.isdir(os.path.join(d, 'res')):
        pkgs.append(m.group(1))
pkgs += ['com.calldorado', 'com.calldorado.android']  # the after-call SDK's R classes, from the app's res
# aapt of Android 10 reads neither macros nor resources past API 29: bring them to its terms
macros = {}
values = glob.glob(X + '/*/res/values*/*.xml')
for f in values:
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(f).read(), re.S):
        macros[m.group(1)] = m.group(2)
for d in glob.glob(X + '/*/res/*-v3[0-9]*'):
    shutil.rmtree(d)
for f in glob.glob(X + '/*/res/*/*.xml'):
    s = open(f).read()
    t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', s, flags=re.S)
    t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    t = re.sub(r'\s+android:lStar="[^"]*"', '', t)
    if '/layout' in f:
        t = t.replace('"@id/', '"@+id/')
    if t != s:
        open(f, 'w').write(t)
# the merged manifest, as the build tools make it: the app's, with the libraries' components and settings
# (their start-up providers, services, meta-data) added to its application, placeholders filled in
app = open('src/main/AndroidManifest.xml').read()
package = re.search(r'package="([^"]+)"', app).group(1)
added, seen = [], set(re.findall(r'android:name="([^"]+)"', app))
for d in sorted(glob.glob(X + '/*')):
    m = re.search(r'<application[^>]*?(?<!/)>(.*)</application>', open(os.path.join(d, 'AndroidManifest.xml')).read(), re.S)
    if not m:
        continue
    body = re.sub(r'<!--.*?-->', '', m.group(1), flags=re.S)
    for e in re.finditer(r'<(provider|service|receiver|activity|meta-data)\b[^>]*?(/>|>.*?</\1>)', body, re.S):
        name = re.search(r'android:name="([^"]+)"', e.group(0)).group(1)
        text = re.sub(r'\s+tools:[\w]+="[^"]*"', '', e.group(0)).replace('${applicationId}', package)
        if name not in seen:
            seen.add(name)
            added.append(text)
        elif e.group(1) in ('provider', 'service'):  # one provider or service, the meta-data of every library that adds to it
            i = next(k for k, t in enumerate(added) if 'android:name="%s"' % name in t)
            metas = [x for x in re.findall(r'<meta-data[^>]*/>', text) if x not in added[i]]
            if metas:
                end = '</%s>' % e.group(1)
                head = added[i] if added[i].endswith(end) else added[i][:-2] + '>\n' + end
                added[i] = head.replace(end, '\n'.join(metas) + '\n' + end)
merged = app.replace('</application>', '\n'.join(added) + '\n</application>')
with open(os.path.join(T, 'AndroidManifest.xml'), 'w') as f:
    f.write(merged)
gen = os.path.join(T, 'generated-sources', 'r')
os.makedirs(gen, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen, '-M', os.path.join(T, 'AndroidManifest.xml'),
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', 'src/main/res']
for r in sorted(glob.glob(X + '/*/res')):
    cmd += ['-S', r]
if os.path.isdir('src/main/assets'):  # the app's assets (holiday data) go into the resource apk
    cmd += ['-A', 'src/main/assets']
cmd += ['--extra-packages', ':'.join(sorted(set(pkgs))), '-F', os.path.join(T, 'resources.ap_')]
subprocess.run(cmd, check=True)
cfg = os.path.join(T, 'classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=' + os.path.abspath(os.path.join(T, 'resources.ap_')) + '\n')
    f.write('android_merged_manifest=' + os.path.abspath(os.path.join(T, 'AndroidManifest.xml')) + '\n')
    f.write('android_custom_package=com.ralrazo.tasks.agenda\n')
